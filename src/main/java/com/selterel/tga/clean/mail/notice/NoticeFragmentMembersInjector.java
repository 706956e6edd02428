package com.selterel.tga.clean.mail.notice;

import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.di.FragmentInjectorComponent;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a NoticeFragment's injected fields: first those of the MvpListFragment base, then its own
 * presenter field.
 */
public final class NoticeFragmentMembersInjector implements MembersInjector{

	@Override
	public void injectMembers(Object instance) {
		// The raw MembersInjector hands over an Object, so passing anything other than a
		// NoticeFragment fails here with ClassCastException.
		injectFragment((NoticeFragment)instance);}
	private final MembersInjector<MvpListFragment<PushMessageEntity,FragmentInjectorComponent,NoticePresenter>> parentInjector;
	private final Provider<NoticePresenter> presenterProvider;
	public NoticeFragmentMembersInjector(MembersInjector<MvpListFragment<PushMessageEntity,FragmentInjectorComponent,NoticePresenter>> parentInjector,Provider<NoticePresenter> presenterProvider){
    assert parentInjector != null;
    this.parentInjector = parentInjector;
		assert presenterProvider != null;
    this.presenterProvider = presenterProvider;}
	public void injectFragment(NoticeFragment instance){
		if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class fields are injected before the presenter is assigned.
    parentInjector.injectMembers(instance);
		instance.presenter = presenterProvider.get();}
	public static MembersInjector<NoticeFragment> create(MembersInjector<MvpListFragment<PushMessageEntity,FragmentInjectorComponent,NoticePresenter>> parentInjector,Provider<NoticePresenter> presenterProvider){
    return new NoticeFragmentMembersInjector(parentInjector,presenterProvider);
	}
}
