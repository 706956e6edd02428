/*
 * Builds ContributeDialogFragment instances with their arguments, then later copies those
 * arguments into the fragment's roomId and rankType fields. Arguments are read either as one
 * serialized ArgsData stored under the fragment class's canonical name or, when that entry is
 * absent, as separate int entries named roomId and rankType. ArgsData flags each value that was
 * set, and injectArgs only overwrites a field whose flag is on, leaving the fragment's defaults
 * otherwise.
 */
package com.selterel.tga.clean.contributelist.contributedialog;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtContributeDialogFragment implements Injector {

  /**
   * Shared builder: getInstance resets args, so one build must finish before the next getInstance
   * call.
   */
  private static QtContributeDialogFragment instance;
  private static final String ARGS_KEY = com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment.class.getCanonicalName();
  public ArgsData args;

  private QtContributeDialogFragment() {
  }

  @Override
  public boolean toInject(Object target) {
    // Only ContributeDialogFragment targets are injected, and the return value reports whether
    // injection happened.
    if (target != null && target instanceof com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment) {
      injectArgs((com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment) target);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public Class getKey() {
    return com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment.class;
  }

  public static ArgsData argsOf(com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment target) {
    // A null target or missing arguments yields an empty ArgsData with no flags set, so injectArgs
    // changes nothing.
    if (target != null && target.getArguments() != null) {
      if (target.getArguments().getSerializable(ARGS_KEY) == null) {
        return readArgs(target.getArguments());
      }
      return (ArgsData) target.getArguments().getSerializable(ARGS_KEY);
    }
    return new ArgsData();
  }

  public static void injectArgs(com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment target) {
    if (target != null) {
      ArgsData args = argsOf(target);
      if (args.isQtRoomId) {
        target.roomId = args.getRoomId();
      }
      if (args.isQtRankType) {
        target.rankType = args.getRankType();
      }
    }
  }

  private static ArgsData readArgs(Bundle bundles) {
    ArgsData args = new ArgsData();
    if (bundles != null) {
      // Each key is read in its own try, so a failure on roomId still lets rankType be read. Any
      // exception while reading a key leaves that value unset, and its stack trace prints only
      // when AndJump.isReady() is true.
      try {
        int roomId = (int) BundleHelper.getValue("int", bundles, "roomId");
        args.setRoomId(roomId);
      } catch (Exception e) {
        if (AndJump.isReady())
          e.printStackTrace();
      }
      try {
        int rankType = (int) BundleHelper.getValue("int", bundles, "rankType");
        args.setRankType(rankType);
      } catch (Exception e) {
        if (AndJump.isReady())
          e.printStackTrace();
      }
    }
    return args;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putSerializable(ARGS_KEY, args);
    return bundle;
  }

  public static QtContributeDialogFragment getInstance() {
    if (instance == null) {
      instance = new QtContributeDialogFragment();
    }
    // args is replaced on every call, discarding values set through the previous builder chain.
    instance.args = new ArgsData();
    return instance;
  }

  public QtContributeDialogFragment withRoomId(int roomId) {
    this.args.setRoomId(roomId);
    return this;
  }

  public com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment build() {
    com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment frag = new com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment();
    frag.setArguments(toBundle());
    return frag;
  }


  public static class ArgsData implements Serializable {
    private int roomId;
    private boolean isQtRoomId;
    private int rankType;
    private boolean isQtRankType;

    public int getRoomId() {
      return roomId;
    }

    public ArgsData setRoomId(int roomId) {
      // A value is marked as set only when it differs from the current one, which starts at 0.
      // withRoomId(0) therefore leaves the flag off and the fragment keeps its own default, while
      // withRoomId(42) sets both roomId and the flag.
      if(this.roomId != roomId) {
        this.markRoomIdSet(true);
        this.roomId = roomId;
      }
      return this;
    }

    private ArgsData markRoomIdSet(boolean isQtRoomId) {
        this.isQtRoomId = isQtRoomId;
        return this;
    }

    public int getRankType() {
      return rankType;
    }

    public ArgsData setRankType(int rankType) {
      // The same rule as setRoomId applies: setRankType(0) on fresh data is not flagged, so the
      // fragment keeps its default of 0.
      if(this.rankType != rankType) {
        this.markRankTypeSet(true);
        this.rankType = rankType;
      }
      return this;
    }

    private ArgsData markRankTypeSet(boolean isQtRankType) {
        this.isQtRankType = isQtRankType;
        return this;
    }
  }
}
