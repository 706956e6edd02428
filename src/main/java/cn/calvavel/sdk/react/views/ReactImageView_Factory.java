/*
 * Dagger factory for ReactImageView: get builds a fresh instance with the no-arg constructor,
 * hands it to the supplied MembersInjector, and returns it; create is a static shorthand for the
 * constructor.
 */
package cn.calvavel.sdk.react.views;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ReactImageView_Factory implements Factory<ReactImageView> {
    private final MembersInjector<ReactImageView> membersInjector;

    public ReactImageView_Factory(MembersInjector<ReactImageView> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ReactImageView get() {
        ReactImageView instance = new ReactImageView();
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ReactImageView> create(
            MembersInjector<ReactImageView> membersInjector) {
        return new ReactImageView_Factory(membersInjector);
    }
}
