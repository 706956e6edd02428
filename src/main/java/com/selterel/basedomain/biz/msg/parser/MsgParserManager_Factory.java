/*
 * Builds MsgParserManager instances for dependency injection from one provider per constructor
 * argument. The constructor stores the six providers. get() pulls a value from each and passes
 * them, in constructor order, to a new manager on every call. create is a static shortcut to the
 * constructor.
 */
package com.selterel.basedomain.biz.msg.parser;

import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.entity.EntityMapper;

import java.util.concurrent.Executor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MsgParserManager_Factory implements Factory<MsgParserManager> {
  private final Provider<UserSession> userProvider;

  private final Provider<UnknownMsgTypes> msgConverterProvider;

  private final Provider<PrefStore> configProvider;

  private final Provider<VipUseCase> roomRepositoryProvider;

  private final Provider<EntityMapper> entityMapperProvider;

  private final Provider<Executor> executorProvider;

  public MsgParserManager_Factory(
      Provider<UserSession> userProvider,
      Provider<UnknownMsgTypes> msgConverterProvider,
      Provider<PrefStore> configProvider,
      Provider<VipUseCase> roomRepositoryProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<Executor> executorProvider) {  
    // These asserts run only when the runtime has assertions enabled; otherwise a null provider is
    // stored and fails with NullPointerException at get().
    assert userProvider != null;
    this.userProvider = userProvider;
    assert msgConverterProvider != null;
    this.msgConverterProvider = msgConverterProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert roomRepositoryProvider != null;
    this.roomRepositoryProvider = roomRepositoryProvider;
    assert entityMapperProvider != null;
    this.entityMapperProvider = entityMapperProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  /**
   * Nothing is cached here: each call creates a new manager and asks every provider again.
   */
  @Override
  public MsgParserManager get() {  
    return new MsgParserManager(
        userProvider.get(),
        msgConverterProvider.get(),
        configProvider.get(),
        roomRepositoryProvider.get(),
        entityMapperProvider.get(),
        executorProvider.get());
  }

  /**
   * Static entry point that passes the providers to the constructor unchanged.
   */
  public static Factory<MsgParserManager> create(
      Provider<UserSession> userProvider,
      Provider<UnknownMsgTypes> msgConverterProvider,
      Provider<PrefStore> configProvider,
      Provider<VipUseCase> roomRepositoryProvider,
      Provider<EntityMapper> entityMapperProvider,
      Provider<Executor> executorProvider) {  
    return new MsgParserManager_Factory(
        userProvider,
        msgConverterProvider,
        configProvider,
        roomRepositoryProvider,
        entityMapperProvider,
        executorProvider);
  }
}
