/*
 * Carries PhotoPickerFragment's crop size through its arguments Bundle. builder, withSize and
 * build store an ArgsData under a key made from the fragment's class name; applyArgs, called
 * directly or through toInject, reads it back and overwrites cropSize only when a size was set. If
 * that entry is absent, readArgs reads a plain size value instead.
 */
package com.selterel.tga.clean.coverupload.photopicker;

import android.os.Bundle;

import com.selterel.tga.log.BundleHelper;
import com.prinerex.andjump.AndJump;
import com.prinerex.andjump.api.Injector;

import java.io.Serializable;

public class QtPhotoPickerFragment implements Injector {
	private static final String ARGS_KEY = PhotoPickerFragment.class.getCanonicalName();

	public static class ArgsData implements Serializable {
		private boolean isQtSize;
		private float[] size;

		public float[] getSize() {
			return size;
		}

		public ArgsData setSize(float[] size) {
			// Only a different array reference marks the size as set. On fresh args, setSize(null)
			// changes nothing, so the fragment keeps its 520 by 520 default, while any array sets
			// the flag.
			if (this.size != size) {
				setQtSize(true);
				this.size = size;
			}
			return this;
		}

		private ArgsData setQtSize(boolean qtSize) {
			isQtSize = qtSize;
			return this;
		}
	}

	private static QtPhotoPickerFragment instance;

	@Override
	public boolean toInject(Object target) {
		if (target != null && target instanceof PhotoPickerFragment) {
			applyArgs(((PhotoPickerFragment) target));
			return true;
		}
		return false;
	}

	@Override
	public Class getKey() {
		return PhotoPickerFragment.class;
	}

	public static QtPhotoPickerFragment.ArgsData getArgs(PhotoPickerFragment target) {
		// With no fragment or no arguments the result is empty args, so applyArgs leaves cropSize
		// alone.
		if (target == null || target.getArguments() == null) {
			return new ArgsData();
		}

		return target.getArguments().getSerializable(ARGS_KEY) == null
				? readArgs(target.getArguments())
				: (QtPhotoPickerFragment.ArgsData) target.getArguments().getSerializable(ARGS_KEY);
	}

	public static void applyArgs(PhotoPickerFragment target) {
		if (target != null) {
			ArgsData qtArgs = QtPhotoPickerFragment.getArgs(target);
			if (qtArgs.isQtSize)
				target.cropSize = qtArgs.getSize();
		}
	}

	private static QtPhotoPickerFragment.ArgsData readArgs(Bundle bundle) {
		QtPhotoPickerFragment.ArgsData args = new QtPhotoPickerFragment.ArgsData();
		try {
			if (bundle != null) {
				args.setSize((float[]) BundleHelper.getValue("float[]", bundle, "size"));
			}
		} catch (Exception e) {
			// Read failures are swallowed and the args come back with no size set; the stack trace
			// is printed only when AndJump reports ready.
			if (AndJump.isReady()) {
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

	private QtPhotoPickerFragment() {
	}

	public static QtPhotoPickerFragment builder() {
		// One shared builder is reused and its args are replaced on every call, so each builder
		// chain must reach build before another one starts.
		if (instance == null) {
			instance = new QtPhotoPickerFragment();
		}
		instance.args = new ArgsData();
		return instance;
	}

	public QtPhotoPickerFragment withSize(float[] size) {
		args.setSize(size);
		return this;
	}

	public PhotoPickerFragment build() {
		PhotoPickerFragment fragment = new PhotoPickerFragment();
		fragment.setArguments(this.toBundle());
		return fragment;
	}

	public ArgsData args;
}
