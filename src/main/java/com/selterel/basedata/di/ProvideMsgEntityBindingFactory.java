/*
 * Supplies the unqualified MessageView binding by passing the PollMessageRepository from
 * repositoryProvider through MsgModule.provideMsgEntityBinding, which returns that same object. So
 * get() gives back the repository instance itself, typed as MessageView, with nothing cached here.
 */
package com.selterel.basedata.di;

import com.selterel.basedata.repository.message.PollMessageRepository;
import com.selterel.basedomain.api.view.MessageView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProvideMsgEntityBindingFactory implements Factory<MessageView> {
    private final MsgModule module;
    private final Provider<PollMessageRepository> repositoryProvider;

    @Override
    public MessageView get() {
        return provideMsgEntityBinding();
    }

    public ProvideMsgEntityBindingFactory(MsgModule module, Provider<PollMessageRepository> repositoryProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Public here although the module method is package-private; both classes share a package,
     * which is what lets this call compile.
     */
    public MessageView provideMsgEntityBinding() {
        MessageView temp = this.module.provideMsgEntityBinding(repositoryProvider.get());
        if (temp == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        } else {
            return temp;
        }
    }

    public static Factory<MessageView> create(MsgModule module, Provider<PollMessageRepository> repositoryProvider) {
        return new ProvideMsgEntityBindingFactory(module, repositoryProvider);
    }
}
