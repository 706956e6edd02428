/*
 * Builds the application's dependency graph by hand, in the form Dagger generates. initialize()
 * turns every binding into a Provider field wired to the providers it needs, and inner child
 * components do the same for activity, fragment, service and layout scopes. Nothing is created
 * during initialize(); objects appear only when a provider's get() runs. DoubleCheck-wrapped
 * providers build their object on the first get() and return that object for as long as this
 * component lives, while bare factories build a new object on every get(). Child components are
 * inner classes, so they read the parent's provider fields directly and add their own
 * PresenterDependencies and Context.
 */
package com.selterel.tga.clean.di;

import android.content.Context;
import com.selterel.basedata.di.ProvidePrefStoreFactory;
import com.selterel.basedata.di.ProvideLoginCookieJarFactory;
import com.selterel.basedata.di.ProvideImApiFactory;
import com.selterel.basedata.di.ProvideCaptureApiFactory;
import com.selterel.basedata.di.ProvideParamSignerFactory;
import com.selterel.basedata.di.ProvideTokenApiFactory;
import com.selterel.basedata.di.ProvideVipApiFactory;
import com.selterel.basedata.di.ProvideDeviceApiFactory;
import com.selterel.basedata.di.EidRequestMapFactory;
import com.selterel.basedata.di.ProvideDanmuApiFactory;
import com.selterel.basedata.di.ProvideLiveStateApiFactory;
import com.selterel.basedata.di.ProvideFeedApiFactory;
import com.selterel.basedata.di.ProvideImDaoFactory;
import com.selterel.basedata.di.InterceptorSetFactory;
import com.selterel.basedata.di.LoginModule;
import com.selterel.basedata.di.ProvideJoinRoomApiFactory;
import com.selterel.basedata.di.MsgModule;
import com.selterel.basedata.di.ProvideMessageBusFactory;
import com.selterel.basedata.di.ProvideLiveApiFactory;
import com.selterel.basedata.di.ProvideDispatcherFactory;
import com.selterel.basedata.di.ProvideLoggerApiFactory;
import com.selterel.basedata.di.ProvideOnlineUserApiFactory;
import com.selterel.basedata.di.ProvideAppStorageFactory;
import com.selterel.basedata.di.ProvideBirthdayApiFactory;
import com.selterel.basedata.di.ProvideBlockUserApiFactory;
import com.selterel.basedata.di.ProvideCoverApiFactory;
import com.selterel.basedata.di.ProvideInStationApiFactory;
import com.selterel.basedata.di.ProvideLoginFactory;
import com.selterel.basedata.di.ProvideMapFactory;
import com.selterel.basedata.di.ProvideMsgDefaultRepositoryFactory;
import com.selterel.basedata.di.ProvideMsgNetRepositoryFactory;
import com.selterel.basedata.di.ProvideMsgEntityBindingFactory;
import com.selterel.basedata.di.ProvideNoticeApiFactory;
import com.selterel.basedata.di.ProvideShareApiFactory;
import com.selterel.basedata.di.ProvideSpecialUserCacheFactory;
import com.selterel.basedata.di.ProvideUnknownMsgTypesFactory;
import com.selterel.basedata.di.ProvideUserApiFactory;
import com.selterel.basedata.di.ProvideManagerUserDataSourceFactory;
import com.selterel.basedata.di.ProvideUserSessionFactory;
import com.selterel.basedata.di.ProvideWishApiFactory;
import com.selterel.basedata.di.ProvideWeekStarApiFactory;
import com.selterel.basedata.di.ProvidePreferenceStoreFactory;
import com.selterel.basedata.di.ProvideEnvelopeApiFactory;
import com.selterel.basedata.di.ProvideInteractApiFactory;
import com.selterel.basedata.di.ProvideRankApiFactory;
import com.selterel.basedata.di.ProvideAppConfigApiFactory;
import com.selterel.basedata.di.ProvideCountApiFactory;
import com.selterel.basedata.di.ProvideExBeansApiFactory;
import com.selterel.basedata.di.ProvideAnchorApiFactory;
import com.selterel.basedata.di.ProvideUserTypeApiFactory;
import com.selterel.basedata.di.ProvideBaseApiFactory;
import com.selterel.basedata.di.UserRepositoryModule;
import com.selterel.basedata.entity.mapper.EntityMapper;
import com.selterel.basedata.net.client.HttpClientProvider;
import com.selterel.basedata.net.client.HttpClientProviderFactory;
import com.selterel.basedata.net.client.LoginCookieJar;
import com.selterel.basedata.net.interceptor.CacheControlInterceptor;
import com.selterel.basedata.net.interceptor.CommonParamInterceptor;
import com.selterel.basedata.net.interceptor.CommonParamInterceptorFactory;
import com.selterel.basedata.net.interceptor.DnsInterceptor;
import com.selterel.basedata.net.interceptor.DnsInterceptorFactory;
import com.selterel.basedata.net.interceptor.LogInterceptorFactory;
import com.selterel.basedata.net.interceptor.HostRedirectInterceptor;
import com.selterel.basedata.net.interceptor.HostRedirectInterceptorFactory;
import com.selterel.basedata.net.interceptor.LogInterceptor;
import com.selterel.basedata.net.interceptor.RequestParamsInterceptor;
import com.selterel.basedata.net.interceptor.RequestParamsInterceptorFactory;
import com.selterel.basedata.net.interceptor.TimingInterceptor;
import com.selterel.basedata.net.interceptor.TimingInterceptorFactory;
import com.selterel.basedata.repository.RoomManagerRepository;
import com.selterel.basedata.repository.RoomManagerRepositoryFactory;
import com.selterel.basedata.repository.BaseRepository;
import com.selterel.basedata.repository.RoomInfoRepositoryFactory;
import com.selterel.basedata.repository.BaseRepositoryFactory;
import com.selterel.basedata.repository.BirthdayRepository;
import com.selterel.basedata.repository.BirthdayRepositoryFactory;
import com.selterel.basedata.repository.BlockUserRepository;
import com.selterel.basedata.repository.ChatRepository;
import com.selterel.basedata.repository.ChatRepositoryFactory;
import com.selterel.basedata.repository.UpStreamRepository;
import com.selterel.basedata.repository.UpStreamRepositoryFactory;
import com.selterel.basedata.repository.CoverRepository;
import com.selterel.basedata.repository.DanmuRepository;
import com.selterel.basedata.repository.DanmuRepositoryFactory;
import com.selterel.basedata.repository.EnvelopeRepository;
import com.selterel.basedata.repository.EnvelopeRepositoryFactory;
import com.selterel.basedata.repository.ExBeansRepository;
import com.selterel.basedata.repository.ExBeansRepositoryFactory;
import com.selterel.basedata.repository.InteractRepository;
import com.selterel.basedata.repository.FeedRepository;
import com.selterel.basedata.repository.InteractRepositoryFactory;
import com.selterel.basedata.repository.FeedRepositoryFactory;
import com.selterel.basedata.repository.GlobalSettingRepository;
import com.selterel.basedata.repository.GlobalSettingRepositoryFactory;
import com.selterel.basedata.repository.LiveRoomRepository;
import com.selterel.basedata.repository.LiveRoomRepositoryFactory;
import com.selterel.basedata.repository.LikeCountRepository;
import com.selterel.basedata.repository.LikeCountRepositoryFactory;
import com.selterel.basedata.repository.LoggerRepository;
import com.selterel.basedata.repository.LoggerRepositoryFactory;
import com.selterel.basedata.repository.BlockUserRepositoryFactory;
import com.selterel.basedata.repository.OpenNoticeRepository;
import com.selterel.basedata.repository.OpenNoticeRepositoryFactory;
import com.selterel.basedata.repository.RankRepository;
import com.selterel.basedata.repository.RankRepositoryFactory;
import com.selterel.basedata.repository.CoverRepositoryFactory;
import com.selterel.basedata.repository.RoomInfoRepository;
import com.selterel.basedata.repository.RoomJoinRepository;
import com.selterel.basedata.repository.RoomJoinRepositoryFactory;
import com.selterel.basedata.repository.RoomLiveStateRepository;
import com.selterel.basedata.repository.RoomLiveStateRepositoryFactory;
import com.selterel.basedata.repository.RoomRepository;
import com.selterel.basedata.repository.RoomRepositoryFactory;
import com.selterel.basedata.repository.ShareRepository;
import com.selterel.basedata.repository.ShareRepositoryFactory;
import com.selterel.basedata.repository.UserDataRepository2;
import com.selterel.basedata.repository.UserDataRepositoryFactory;
import com.selterel.basedata.repository.VipConfigRepository;
import com.selterel.basedata.repository.VipConfigRepositoryFactory;
import com.selterel.basedata.repository.WeekStarRepository;
import com.selterel.basedata.repository.WeekStarRepositoryFactory;
import com.selterel.basedata.repository.WishRepository;
import com.selterel.basedata.repository.WishRepositoryFactory;
import com.selterel.basedata.repository.device.DeviceRepository;
import com.selterel.basedata.repository.device.DeviceRepository_Factory;
import com.selterel.basedata.repository.im.ImRemoteRepositoryMembersInjector;
import com.selterel.basedata.repository.im.ImRemoteRepository;
import com.selterel.basedata.repository.im.ImRepository;
import com.selterel.basedata.repository.im.ImRepositoryFactory;
import com.selterel.basedata.repository.message.MessageDataSourceSelector;
import com.selterel.basedata.repository.message.MessageDataSourceSelectorFactory;
import com.selterel.basedata.repository.message.MessageDataSourceSelectorMembersInjector;
import com.selterel.basedata.repository.message.PollMessageRepository;
import com.selterel.basedata.repository.message.PollMessageRepositoryFactory;
import com.selterel.basedata.repository.user.UserRepository;
import com.selterel.basedata.repository.user.UserRepository_Factory;
import com.selterel.basedata.repository.user.cache.SpecialUserCache;
import com.selterel.basedata.repository.user.cache.SpecialUserCache_Factory;
import com.selterel.basedata.repository.user.cache.UserCache;
import com.selterel.basedata.repository.user.cache.UserCacheSelector;
import com.selterel.basedata.repository.user.cache.UserCacheSelector_Factory;
import com.selterel.basedata.repository.user.cache.UserCacheSelector_MembersInjector;
import com.selterel.basedata.repository.user.cache.UserCacheStore;
import com.selterel.basedata.repository.user.cache.UserCacheStore_Factory;
import com.selterel.basedata.repository.user.cache.VipConfigCache;
import com.selterel.basedata.repository.user.cache.VipConfigCacheFactory;
import com.selterel.basedata.repository.user.datasource.CachedUserDataSource;
import com.selterel.basedata.repository.user.datasource.CachedUserDataSourceFactory;
import com.selterel.basedata.repository.user.datasource.ManagerUserDataSource;
import com.selterel.basedata.repository.user.datasource.ManagerUserDataSourceFactory;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSources;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSourcesFactory;
import com.selterel.basedata.repository.user.datasource.SpecialUserDataSourcesMembersInjector;
import com.selterel.basedata.repository.user.datasource.UserIdDataSource;
import com.selterel.basedata.storage.AppStorage;
import com.selterel.basedata.storage.CacheManager;
import com.selterel.basedata.storage.CacheManagerFactory;
import com.selterel.basedata.storage.PreferenceStore;
import com.selterel.basedata.storage.UserInfoStore;
import com.selterel.basedata.storage.UserInfoStoreFactory;
import com.selterel.basedomain.api.AnchorApi;
import com.selterel.basedomain.api.AppConfigApi;
import com.selterel.basedomain.api.BaseApi;
import com.selterel.basedomain.api.BirthdayApi;
import com.selterel.basedomain.api.BlockUserApi;
import com.selterel.basedomain.api.CaptureApi;
import com.selterel.basedomain.api.CountApi;
import com.selterel.basedomain.api.CoverApi;
import com.selterel.basedomain.api.DanmuApi;
import com.selterel.basedomain.api.DeviceApi;
import com.selterel.basedomain.api.EnvelopeApi;
import com.selterel.basedomain.api.ExBeansApi;
import com.selterel.basedomain.api.FeedApi;
import com.selterel.basedomain.api.ImApi;
import com.selterel.basedomain.api.InStationApi;
import com.selterel.basedomain.api.InteractApi;
import com.selterel.basedomain.api.JoinRoomApi;
import com.selterel.basedomain.api.LiveApi;
import com.selterel.basedomain.api.LiveStateApi;
import com.selterel.basedomain.api.LoggerApi;
import com.selterel.basedomain.api.NoticeApi;
import com.selterel.basedomain.api.OnlineUserApi;
import com.selterel.basedomain.biz.RoomOnlineUsersFetch;
import com.selterel.basedomain.biz.RoomOnlineUsersFetchFactory;
import com.selterel.basedomain.api.RankApi;
import com.selterel.basedomain.api.ShareApi;
import com.selterel.basedomain.api.TokenApi;
import com.selterel.basedomain.api.UserApi;
import com.selterel.basedomain.api.UserTypeApi;
import com.selterel.basedomain.api.VipApi;
import com.selterel.basedomain.api.WeekStarApi;
import com.selterel.basedomain.api.WishApi;
import com.selterel.basedomain.api.view.MessageView;
import com.selterel.basedomain.api.view.UserView;
import com.selterel.basedomain.biz.AgreeProtocolUseCase;
import com.selterel.basedomain.biz.AgreeProtocolUseCaseFactory;
import com.selterel.basedomain.biz.AnchorInviteUseCase;
import com.selterel.basedomain.biz.BackUpUseCase;
import com.selterel.basedomain.biz.BackUpUseCaseFactory;
import com.selterel.basedomain.biz.BackoffCountPoll;
import com.selterel.basedomain.biz.BackoffCountPollFactory;
import com.selterel.basedomain.biz.ResetPasswordUseCase;
import com.selterel.basedomain.biz.ResetPasswordUseCaseFactory;
import com.selterel.basedomain.biz.BindPhoneUseCase;
import com.selterel.basedomain.biz.BindPhoneUseCaseFactory;
import com.selterel.basedomain.biz.BlockUserListUseCase;
import com.selterel.basedomain.biz.BlockUserListUseCase.Callback2;
import com.selterel.basedomain.biz.BlockUserListUseCase.Params;
import com.selterel.basedomain.biz.BlockUserListUseCase_Factory;
import com.selterel.basedomain.biz.BlockUserListUseCase_MembersInjector;
import com.selterel.basedomain.biz.BlockUserUseCase;
import com.selterel.basedomain.biz.BlockUserUseCaseFactory;
import com.selterel.basedomain.biz.AddManagerUseCase;
import com.selterel.basedomain.biz.AddManagerUseCaseFactory;
import com.selterel.basedomain.biz.CoverUseCase;
import com.selterel.basedomain.biz.CoverUseCaseFactory;
import com.selterel.basedomain.biz.ExBeansUseCase;
import com.selterel.basedomain.biz.ExBeansUseCaseFactory;
import com.selterel.basedomain.biz.FeedPollingUseCase;
import com.selterel.basedomain.biz.FeedPollingUseCaseFactory;
import com.selterel.basedomain.biz.FollowUseCase;
import com.selterel.basedomain.biz.UnfollowUseCase;
import com.selterel.basedomain.biz.FollowUseCaseFactory;
import com.selterel.basedomain.biz.UnfollowUseCaseFactory;
import com.selterel.basedomain.biz.GetBeansUseCase;
import com.selterel.basedomain.biz.GetBeansUseCaseFactory;
import com.selterel.basedomain.biz.GetCountUseCase;
import com.selterel.basedomain.biz.GetCountUseCaseFactory;
import com.selterel.basedomain.biz.GiftIncomeUseCase;
import com.selterel.basedomain.biz.GiftIncomeUseCase_Factory;
import com.selterel.basedomain.biz.GlobalSettingUseCase;
import com.selterel.basedomain.biz.GlobalSettingUseCase_Factory;
import com.selterel.basedomain.biz.GuardListUseCase;
import com.selterel.basedomain.biz.GuardListUseCaseFactory;
import com.selterel.basedomain.biz.ImSettingUseCase;
import com.selterel.basedomain.biz.ImSettingUseCase_Factory;
import com.selterel.basedomain.biz.IpAddressUseCase;
import com.selterel.basedomain.biz.IpAddressUseCaseFactory;
import com.selterel.basedomain.biz.JoinRoomUseCase;
import com.selterel.basedomain.biz.JoinRoomUseCaseFactory;
import com.selterel.basedomain.biz.KickoutUseCase;
import com.selterel.basedomain.biz.KickoutUseCaseFactory;
import com.selterel.basedomain.biz.LiveTypeUseCase;
import com.selterel.basedomain.biz.LiveTypeUseCase_Factory;
import com.selterel.basedomain.biz.LivingRoomInfoUseCase;
import com.selterel.basedomain.biz.LivingRoomInfoUseCase_Factory;
import com.selterel.basedomain.biz.LoadBitmapsUseCase;
import com.selterel.basedomain.biz.LoadBitmapsUseCaseFactory;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCase;
import com.selterel.basedomain.biz.DeleteBlockedUserUseCaseFactory;
import com.selterel.basedomain.biz.ModifyInfoUseCase;
import com.selterel.basedomain.biz.ModifyInfoUseCaseFactory;
import com.selterel.basedomain.biz.OpenNoticeUseCase;
import com.selterel.basedomain.biz.OpenNoticeUseCaseFactory;
import com.selterel.basedomain.biz.DeleteManagerUseCase;
import com.selterel.basedomain.biz.DeleteManagerUseCaseFactory;
import com.selterel.basedomain.biz.PeriodicCountFetch;
import com.selterel.basedomain.biz.PeriodicCountFetchFactory;
import com.selterel.basedomain.biz.PollUseCase;
import com.selterel.basedomain.biz.PollUseCaseFactory;
import com.selterel.basedomain.biz.CreateRoomUseCase;
import com.selterel.basedomain.biz.CreateRoomUseCaseFactory;
import com.selterel.basedomain.biz.RankListFetch;
import com.selterel.basedomain.biz.RankListFetchFactory;
import com.selterel.basedomain.biz.RankListUseCase;
import com.selterel.basedomain.biz.RankListUseCase_Factory;
import com.selterel.basedomain.biz.RegisterAgreementUseCase;
import com.selterel.basedomain.biz.RegisterAgreementUseCaseFactory;
import com.selterel.basedomain.biz.SendVerifyCodeUseCase;
import com.selterel.basedomain.biz.SendVerifyCodeUseCaseFactory;
import com.selterel.basedomain.biz.ResultBeanUseCase;
import com.selterel.basedomain.biz.ResultBeanUseCaseFactory;
import com.selterel.basedomain.biz.ResultUseCase;
import com.selterel.basedomain.biz.ResultUseCaseFactory;
import com.selterel.basedomain.biz.RoomDetailUseCase;
import com.selterel.basedomain.biz.RoomDetailUseCaseFactory;
import com.selterel.basedomain.biz.RoomIdListUseCase;
import com.selterel.basedomain.biz.RoomIdListUseCaseFactory;
import com.selterel.basedomain.biz.SaveCoverUseCase;
import com.selterel.basedomain.biz.SaveCoverUseCaseFactory;
import com.selterel.basedomain.biz.SendMsgUseCase;
import com.selterel.basedomain.biz.SendMsgUseCaseFactory;
import com.selterel.basedomain.biz.SendPayDanmuUseCase;
import com.selterel.basedomain.biz.SendPayDanmuUseCaseFactory;
import com.selterel.basedomain.biz.ServerTimeUseCase;
import com.selterel.basedomain.biz.ServerTimeUseCase_Factory;
import com.selterel.basedomain.biz.SetSettingUseCase;
import com.selterel.basedomain.biz.SetSettingUseCaseFactory;
import com.selterel.basedomain.biz.StreamDisplayTypesFetch;
import com.selterel.basedomain.biz.StreamDisplayTypesFetchFactory;
import com.selterel.basedomain.biz.SuipaiStatusUseCase;
import com.selterel.basedomain.biz.SuipaiStatusUseCaseFactory;
import com.selterel.basedomain.biz.UploadUseCase;
import com.selterel.basedomain.biz.UploadUseCaseFactory;
import com.selterel.basedomain.biz.UserInfoUseCase;
import com.selterel.basedomain.biz.UserInfoUseCaseFactory;
import com.selterel.basedomain.biz.UserTypeListUseCase;
import com.selterel.basedomain.biz.UserTypeListUseCaseFactory;
import com.selterel.basedomain.biz.VersionUseCase;
import com.selterel.basedomain.biz.VersionUseCaseFactory;
import com.selterel.basedomain.biz.ZoneUseCaseFactory;
import com.selterel.basedomain.biz.account.BindAccountUseCase;
import com.selterel.basedomain.biz.account.BindAccountUseCaseFactory;
import com.selterel.basedomain.biz.account.BindPhoneCheckUseCase;
import com.selterel.basedomain.biz.account.BindPhoneCheckUseCaseFactory;
import com.selterel.basedomain.biz.account.CodeCheckUseCase;
import com.selterel.basedomain.biz.account.CodeCheckUseCaseFactory;
import com.selterel.basedomain.biz.account.CredentialUseCase;
import com.selterel.basedomain.biz.account.CredentialUseCaseFactory;
import com.selterel.basedomain.biz.account2.UpgradeCheckUseCase;
import com.selterel.basedomain.biz.account2.UpgradeCheckUseCaseFactory;
import com.selterel.basedomain.biz.account2.UserUpgradeUseCase;
import com.selterel.basedomain.biz.account2.UserUpgradeUseCaseFactory;
import com.selterel.basedomain.biz.anchorlevel.AnchorLevelUseCase;
import com.selterel.basedomain.biz.anchorlevel.AnchorLevelUseCaseFactory;
import com.selterel.basedomain.biz.birthday.BirthUseCase;
import com.selterel.basedomain.biz.birthday.BirthUseCaseFactory;
import com.selterel.basedomain.biz.birthday.BirthdayGiftsUseCase;
import com.selterel.basedomain.biz.birthday.BirthdayGiftsUseCaseFactory;
import com.selterel.basedomain.biz.birthday.BirthdayWayUseCase;
import com.selterel.basedomain.biz.birthday.BirthdayWayUseCaseFactory;
import com.selterel.basedomain.biz.device.DeviceIdUseCase;
import com.selterel.basedomain.biz.device.DeviceIdUseCaseFactory;
import com.selterel.basedomain.biz.device.RiskCheckUseCase;
import com.selterel.basedomain.biz.device.RiskCheckUseCaseFactory;
import com.selterel.basedomain.biz.device.UserInfoWithDeviceUseCase;
import com.selterel.basedomain.biz.device.UserInfoWithDeviceUseCaseFactory;
import com.selterel.basedomain.biz.envelope.DrawEnvelopeDetailUseCase;
import com.selterel.basedomain.biz.envelope.DrawEnvelopeDetailUseCaseFactory;
import com.selterel.basedomain.biz.envelope.GiftEnvelopeUseCase;
import com.selterel.basedomain.biz.envelope.GiftEnvelopeUseCaseFactory;
import com.selterel.basedomain.biz.exchange.AccountUseCase;
import com.selterel.basedomain.biz.exchange.AccountUseCaseFactory;
import com.selterel.basedomain.biz.exchange.ExCoinTokenUseCase;
import com.selterel.basedomain.biz.exchange.ExCoinTokenUseCaseFactory;
import com.selterel.basedomain.biz.exchange.ResetUseCase;
import com.selterel.basedomain.biz.exchange.ResetUseCaseFactory;
import com.selterel.basedomain.biz.hosttask.HostTaskProgressUseCase;
import com.selterel.basedomain.biz.hosttask.HostTaskProgressUseCaseFactory;
import com.selterel.basedomain.biz.im.ContactIdUseCase;
import com.selterel.basedomain.biz.im.ContactIdUseCaseFactory;
import com.selterel.basedomain.biz.im.ImDao;
import com.selterel.basedomain.biz.im.ImDataManager;
import com.selterel.basedomain.biz.im.ImDataManagerFactory;
import com.selterel.basedomain.biz.im.ImDataSyncUseCase;
import com.selterel.basedomain.biz.im.ImDataSyncUseCaseFactory;
import com.selterel.basedomain.biz.im.ImMessageSendUseCase;
import com.selterel.basedomain.biz.im.ImMessageSendUseCase_Factory;
import com.selterel.basedomain.biz.im.ImUserDataUseCase;
import com.selterel.basedomain.biz.im.ImUserDataUseCaseFactory;
import com.selterel.basedomain.biz.im.InStationMessageUseCase;
import com.selterel.basedomain.biz.im.InStationMessageUseCaseFactory;
import com.selterel.basedomain.biz.im.OfflineMsgUseCase;
import com.selterel.basedomain.biz.im.OfflineMsgUseCaseFactory;
import com.selterel.basedomain.biz.im.PushMessageStore;
import com.selterel.basedomain.biz.im.PushMessageStoreFactory;
import com.selterel.basedomain.biz.im.PushMessageStoreMembersInjector;
import com.selterel.basedomain.biz.im.PushMessageUseCase;
import com.selterel.basedomain.biz.im.PushMessageUseCase.PushMessageCallback;
import com.selterel.basedomain.biz.im.PushMessageUseCase.PushMessageParams;
import com.selterel.basedomain.biz.im.PushMessageUseCase_Factory;
import com.selterel.basedomain.biz.im.PushMessageUseCase_MembersInjector;
import com.selterel.basedomain.biz.im.SenderSyncUseCase;
import com.selterel.basedomain.biz.im.SenderSyncUseCaseFactory;
import com.selterel.basedomain.biz.interact.ChannelUseCase;
import com.selterel.basedomain.biz.interact.ChannelUseCaseFactory;
import com.selterel.basedomain.biz.interact.CountUseCase;
import com.selterel.basedomain.biz.interact.CountUseCaseFactory;
import com.selterel.basedomain.biz.interact.HeartbeatUseCase;
import com.selterel.basedomain.biz.interact.HeartbeatUseCaseFactory;
import com.selterel.basedomain.biz.interact2.AcceptInviteUseCase;
import com.selterel.basedomain.biz.interact2.AcceptInviteUseCaseFactory;
import com.selterel.basedomain.biz.interact2.InteractDataUseCase;
import com.selterel.basedomain.biz.interact2.InteractDataUseCaseFactory;
import com.selterel.basedomain.biz.interact2.InviteListUseCase;
import com.selterel.basedomain.biz.interact2.InviteListUseCaseFactory;
import com.selterel.basedomain.biz.interact2.MarkInteractShownUseCase;
import com.selterel.basedomain.biz.interact2.MarkInteractShownUseCaseFactory;
import com.selterel.basedomain.biz.interact2.RejectInviteUseCase;
import com.selterel.basedomain.biz.interact2.RejectInviteUseCaseFactory;
import com.selterel.basedomain.biz.interact2.SubmitInteractUseCase;
import com.selterel.basedomain.biz.interact2.SubmitInteractUseCaseFactory;
import com.selterel.basedomain.biz.interact2.UserInteractivesMembersInjector;
import com.selterel.basedomain.biz.interact2.UserInteractivesUseCase;
import com.selterel.basedomain.biz.interact2.UserInteractivesUseCase.UserInteractivesCallback;
import com.selterel.basedomain.biz.interact2.UserInteractivesUseCase.UserInteractivesParams;
import com.selterel.basedomain.biz.interact2.UserInteractivesUseCaseFactory;
import com.selterel.basedomain.biz.logger.LoggerUseCase;
import com.selterel.basedomain.biz.logger.LoggerUseCaseFactory;
import com.selterel.basedomain.biz.m.CaptureLiveUseCase;
import com.selterel.basedomain.biz.m.CaptureLiveUseCaseFactory;
import com.selterel.basedomain.biz.m.LiveRoomFlowUseCase;
import com.selterel.basedomain.biz.m.LiveRoomFlowUseCaseFactory;
import com.selterel.basedomain.biz.m.LivingRoomUseCase;
import com.selterel.basedomain.biz.m.LivingRoomUseCaseFactory;
import com.selterel.basedomain.biz.m.ReconnectUseCase;
import com.selterel.basedomain.biz.m.ReconnectUseCaseFactory;
import com.selterel.basedomain.biz.m.StartLiveUseCase;
import com.selterel.basedomain.biz.m.StartLiveUseCaseFactory;
import com.selterel.basedomain.biz.msg.LocalMsgQueue;
import com.selterel.basedomain.biz.msg.MsgPresenter_Factory;
import com.selterel.basedomain.biz.msg.SubMsgPresenter;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider_Factory;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricher_Factory;
import com.selterel.basedomain.biz.msg.common.UnknownMsgTypes;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper;
import com.selterel.basedomain.biz.msg.entity.ParamsMapper_Factory;
import com.selterel.basedomain.biz.msg.parser.MsgParserManager;
import com.selterel.basedomain.biz.msg.parser.MsgParserManager_Factory;
import com.selterel.basedomain.biz.notification.NotificationPollUseCase;
import com.selterel.basedomain.biz.notification.NotificationPollUseCaseFactory;
import com.selterel.basedomain.biz.presenter.PushSettingsPresenter;
import com.selterel.basedomain.biz.presenter.PushSettingsPresenterFactory;
import com.selterel.basedomain.biz.presenter.RoomActionPresenter;
import com.selterel.basedomain.biz.presenter.RoomActionPresenterFactory;
import com.selterel.basedomain.biz.presenter.SendMessagePresenter;
import com.selterel.basedomain.biz.presenter.SendMessagePresenterFactory;
import com.selterel.basedomain.biz.presenter.StreamStartPresenter;
import com.selterel.basedomain.biz.presenter.StreamStartPresenterFactory;
import com.selterel.basedomain.biz.rank.RankUseCase;
import com.selterel.basedomain.biz.rank.RankUseCaseFactory;
import com.selterel.basedomain.biz.usecase.CompositeUseCase;
import com.selterel.basedomain.biz.usecase.RxUseCase;
import com.selterel.basedomain.biz.usercard.UserCardUseCase;
import com.selterel.basedomain.biz.usercard.UserCardUseCaseFactory;
import com.selterel.basedomain.biz.userinfo.OauthInfoUseCase;
import com.selterel.basedomain.biz.userinfo.OauthInfoUseCaseFactory;
import com.selterel.basedomain.biz.userinfo.UserInfoPresenter;
import com.selterel.basedomain.biz.userinfo.UserInfoPresenterFactory;
import com.selterel.basedomain.biz.vip.VipConfigUseCase;
import com.selterel.basedomain.biz.vip.VipConfigUseCaseFactory;
import com.selterel.basedomain.biz.vip.VipUseCase;
import com.selterel.basedomain.biz.vip.VipUseCaseFactory;
import com.selterel.basedomain.biz.weekstar.WeekStarUseCase;
import com.selterel.basedomain.biz.weekstar.WeekStarUseCaseFactory;
import com.selterel.basedomain.biz.weekstar.WeekStarWithGiftsUseCase;
import com.selterel.basedomain.biz.weekstar.WeekStarWithGiftsUseCaseFactory;
import com.selterel.basedomain.biz.wish.GetWishItemsUseCase;
import com.selterel.basedomain.biz.wish.GetWishItemsUseCaseFactory;
import com.selterel.basedomain.biz.wish.SaveWishUseCase;
import com.selterel.basedomain.biz.wish.SaveWishUseCaseFactory;
import com.selterel.basedomain.biz.wish.WishHistoryUseCase;
import com.selterel.basedomain.biz.wish.WishHistoryUseCaseFactory;
import com.selterel.basedomain.entity.BlockUser;
import com.selterel.basedomain.entity.clean.ActivityCenterEntity;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.PushMessageEntity;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.WeekStarItem;
import com.selterel.basedomain.entity.clean.interact.UserInteractivesBean;
import com.selterel.basedomain.entity.clean.interact.UserInviteBean;
import com.selterel.basedomain.security.sign.ByteEncoder;
import com.selterel.basedomain.security.sign.ParamSigner;
import com.selterel.basedomain.security.sign.RequestSigner;
import com.selterel.basedomain.security.sign.RequestSignerFactory;
import com.selterel.basedomain.store.PrefStore;
import com.selterel.basedomain.store.UserSession;
import com.selterel.basedomain.task.TaskListener;
import com.selterel.basedomain.usecase.ActivityCenterUseCase;
import com.selterel.basedomain.usecase.ActivityCenterUseCaseFactory;
import com.selterel.basedomain.usecase.RoomLiveUseCase;
import com.selterel.basedomain.usecase.RoomLiveUseCaseFactory;
import com.selterel.basedomain.xutils.DbUtils;
import com.selterel.login.LoginManager;
import com.selterel.sputils.util.DensityUtil;
import com.selterel.tga.app.App;
import com.selterel.tga.app.AppMembersInjector;
import com.selterel.tga.app.InitManagerFactory;
import com.selterel.tga.app.InitManager;
import com.selterel.tga.app.LoginEventListener;
import com.selterel.tga.app.LoginEventListenerFactory;
import com.selterel.tga.clean.account.bindphone.BindPhoneNumActivity;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionActivity;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionActivityMembersInjector;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionPresenter;
import com.selterel.tga.clean.account.checkpolicy.CheckPermissionPresenterFactory;
import com.selterel.tga.clean.account.login.oneaccount.LoginActivityMembersInjector;
import com.selterel.tga.clean.account.login.oneaccount.LoginFragmentMembersInjector;
import com.selterel.tga.clean.account.login.oneaccount.LoginPresenter;
import com.selterel.tga.clean.account.login.oneaccount.LoginPresenterFactory;
import com.selterel.tga.clean.account.login.oneaccount.OneAccountLoginView;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivity;
import com.selterel.tga.clean.account.login.oneaccount.SLoginActivityMembersInjector;
import com.selterel.tga.clean.account.login.oneaccount.SelteRelLoginFragment;
import com.selterel.tga.clean.account.login.oneaccount.SuningLoginFragment;
import com.selterel.tga.clean.account.login.oneaccount.SuningLoginFragmentMembersInjector;
import com.selterel.tga.clean.account.login.oneaccount.SuningLoginPresenter;
import com.selterel.tga.clean.account.login.oneaccount.SuningLoginPresenter_Factory;
import com.selterel.tga.clean.account.login.reset.ResetPasswordPresenter;
import com.selterel.tga.clean.account.login.reset.ResetPasswordPresenter_Factory;
import com.selterel.tga.clean.account.login.reset.ResetStep1Activity;
import com.selterel.tga.clean.account.login.reset.ResetStep1Activity_MembersInjector;
import com.selterel.tga.clean.account.login.reset.ResetStep1Presenter;
import com.selterel.tga.clean.account.login.reset.ResetStep1Presenter_Factory;
import com.selterel.tga.clean.account.login.reset.ResetStep2Activity;
import com.selterel.tga.clean.account.login.reset.ResetStep2Activity_MembersInjector;
import com.selterel.tga.clean.account.login.reset.ResetStep3Activity;
import com.selterel.tga.clean.account.login.reset.ResetStep3Activity_MembersInjector;
import com.selterel.tga.clean.account.login.reset.ResetVerifyPresenter;
import com.selterel.tga.clean.account.login.reset.ResetVerifyPresenter_Factory;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountActivity;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountActivity_MembersInjector;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountPresenter;
import com.selterel.tga.clean.account.login.upgrade.UpdateAccountPresenter_Factory;
import com.selterel.tga.clean.account.reset.ResetPassPresenter;
import com.selterel.tga.clean.account.reset.ResetPassPresenter_Factory;
import com.selterel.tga.clean.account.reset.ResetPassStep1Activity;
import com.selterel.tga.clean.account.reset.ResetPassStep2Activity;
import com.selterel.tga.clean.account.reset.ResetPassStep2Activity_MembersInjector;
import com.selterel.tga.clean.account.vercode.AbstractVerCodeActivity;
import com.selterel.tga.clean.account.vercode.AbstractVerCodeActivity_MembersInjector;
import com.selterel.tga.clean.account.vercode.VerCodePresenter;
import com.selterel.tga.clean.account.vercode.VerCodePresenter_Factory;
import com.selterel.tga.clean.activitcenter.ActivityCenterFragment;
import com.selterel.tga.clean.activitcenter.ActivityCenterFragment_MembersInjector;
import com.selterel.tga.clean.activitcenter.ActivityCenterPresenter;
import com.selterel.tga.clean.activitcenter.ActivityCenterPresenter_Factory;
import com.selterel.tga.clean.advancedchoice.AdvancedChoiceActivity;
import com.selterel.tga.clean.advancedchoice.AdvancedChoiceActivity_MembersInjector;
import com.selterel.tga.clean.advancedchoice.AdvancedChoicePresenter;
import com.selterel.tga.clean.advancedchoice.AdvancedChoicePresenter_Factory;
import com.selterel.tga.clean.anchorranklist.AnchorRankListDialogFragment;
import com.selterel.tga.clean.anchorranklist.AnchorRankListDialogFragmentMembersInjector;
import com.selterel.tga.clean.anchorranklist.AnchorRankListPresenter;
import com.selterel.tga.clean.anchorranklist.AnchorRankListPresenterFactory;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.base.activity.MvpActivity;
import com.selterel.tga.clean.base.activity.MvpListActivity;
import com.selterel.tga.clean.base.fragment.DaggerDialogFragment;
import com.selterel.tga.clean.base.fragment.DaggerFragment;
import com.selterel.tga.clean.base.fragment.MvpDialogFragment;
import com.selterel.tga.clean.base.fragment.MvpFragment;
import com.selterel.tga.clean.base.fragment.MvpListFragment;
import com.selterel.tga.clean.base.fragment.MvpStatusFragment;
import com.selterel.tga.clean.base.layout.DaggerFrameLayout;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.mvp.BasePresenter2;
import com.selterel.tga.clean.base.mvp.MvpView;
import com.selterel.tga.clean.base.service.MvpService;
import com.selterel.tga.clean.capture.CapturePresenter;
import com.selterel.tga.clean.capture.CapturePresenter_Factory;
import com.selterel.tga.clean.capture.CapturePushActivity;
import com.selterel.tga.clean.capture.CapturePushActivity_MembersInjector;
import com.selterel.tga.clean.capture.SubmitPresenter;
import com.selterel.tga.clean.capture.SubmitPresenter_Factory;
import com.selterel.tga.clean.capture.main.LuPingMainFragment;
import com.selterel.tga.clean.capture.main.LuPingMainFragment_MembersInjector;
import com.selterel.tga.clean.capture.main.LuPingMainPresenter;
import com.selterel.tga.clean.capture.main.LuPingMainPresenter_Factory;
import com.selterel.tga.clean.capture.pcserver.PcServerActivity;
import com.selterel.tga.clean.capture.pcserver.PcServerActivity_MembersInjector;
import com.selterel.tga.clean.capture.screen.ScreenCaptureController;
import com.selterel.tga.clean.capture.service.CapturePresenterFactory;
import com.selterel.tga.clean.capture.service.CaptureService;
import com.selterel.tga.clean.capture.service.CaptureServiceMembersInjector;
import com.selterel.tga.clean.capture.service.LiveCapturePresenter;
import com.selterel.tga.clean.capture_web_rtc.PcScreenServiceActivity;
import com.selterel.tga.clean.capture_web_rtc.PcScreenServiceActivityMembersInjector;
import com.selterel.tga.clean.capture_web_rtc.RtcScreenPresenter;
import com.selterel.tga.clean.capture_web_rtc.RtcScreenPresenterFactory;
import com.selterel.tga.clean.capture_web_rtc.service.RtcScreenService;
import com.selterel.tga.clean.capture_web_rtc.service.RtcScreenServiceMembersInjector;
import com.selterel.tga.clean.capture_web_rtc.service.RtcStopSender;
import com.selterel.tga.clean.capture_web_rtc.service.RtcStopSenderFactory;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter.View2;
import com.selterel.tga.clean.commonlive.GiftSendPresenter_Factory;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout_MembersInjector;
import com.selterel.tga.clean.commonlive.chatlist.ChatListPresenter;
import com.selterel.tga.clean.commonlive.chatlist.ChatListPresenter_Factory;
import com.selterel.tga.clean.commonlive.chatlist.ChatListView2;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenter;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenter.CountdownContractView;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownPresenterFactory;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownView;
import com.selterel.tga.clean.commonlive.fireboxview.CountdownViewMembersInjector;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftView;
import com.selterel.tga.clean.commonlive.giftview.ComboGiftViewInjector;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherView;
import com.selterel.tga.clean.commonlive.giftview.GiftSwitcherViewInjector;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragment;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogFragmentMembersInjector;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogPresenter;
import com.selterel.tga.clean.contributelist.contributedialog.ContributeDialogPresenterFactory;
import com.selterel.tga.clean.contributelist.tabcontribute.ContributePresenter;
import com.selterel.tga.clean.contributelist.tabcontribute.ContributePresenterFactory;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragment;
import com.selterel.tga.clean.contributelist.tabcontribute.TabContributeListFragmentMembersInjector;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarListFragment;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarListFragment_MembersInjector;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter;
import com.selterel.tga.clean.contributelist.weekstar.WeekStarPresenter_Factory;
import com.selterel.tga.clean.coverupload.coverresult.CoverResultDialog;
import com.selterel.tga.clean.coverupload.coverresult.CoverResultDialog_MembersInjector;
import com.selterel.tga.clean.coverupload.coverresult.CoverResultPresenter;
import com.selterel.tga.clean.coverupload.coverresult.CoverResultPresenter_Factory;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivity;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayActivity_MembersInjector;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayPresenter;
import com.selterel.tga.clean.coverupload.photodisplay.PhotoDisplayPresenter_Factory;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerFragment;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerFragment_MembersInjector;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerModule;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerPresenter;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerPresenter_Factory;
import com.selterel.tga.clean.coverupload.photopicker.PhotoPickerSubcomponent;
import com.selterel.tga.clean.coverupload.photopicker.PickerProviderFactory;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewActivity;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewActivity_MembersInjector;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewPresenter;
import com.selterel.tga.clean.coverupload.photopreview.PhotoPrevicewPresenter_Factory;
import com.selterel.tga.clean.coverupload.picpicker.ImagePicker;
import com.selterel.tga.clean.coverupload.picpicker.PicCropActivity;
import com.selterel.tga.clean.coverupload.picpicker.PicCropActivity_MembersInjector;
import com.selterel.tga.clean.coverupload.picpicker.PicCropPresenter;
import com.selterel.tga.clean.coverupload.picpicker.PicCropPresenter_Factory;
import com.selterel.tga.clean.di.provider.ActivityContextFactory;
import com.selterel.tga.clean.di.provider.ActivityModule2;
import com.selterel.tga.clean.di.provider.ActivityPresenterFactory;
import com.selterel.tga.clean.di.provider.AppByteEncoderFactory;
import com.selterel.tga.clean.di.provider.AppContextFactory;
import com.selterel.tga.clean.di.provider.AppDbUtilsFactory;
import com.selterel.tga.clean.di.provider.AppTaskListenerFactory;
import com.selterel.tga.clean.di.provider.AppExecutorFactory;
import com.selterel.tga.clean.di.provider.AppModule;
import com.selterel.tga.clean.di.provider.AppDensityUtilFactory;
import com.selterel.tga.clean.di.provider.AppShareParamsProviderFactory;
import com.selterel.tga.clean.di.provider.FragmentContextFactory;
import com.selterel.tga.clean.di.provider.FragmentModule2;
import com.selterel.tga.clean.di.provider.FragmentPresenterFactory;
import com.selterel.tga.clean.di.provider.LayoutModule;
import com.selterel.tga.clean.di.provider.LayoutPresenterFactory;
import com.selterel.tga.clean.di.provider.ServiceContextFactory;
import com.selterel.tga.clean.di.provider.ServiceModule;
import com.selterel.tga.clean.di.provider.ServicePresenterFactory;
import com.selterel.tga.clean.di2.PresenterDependencies;
import com.selterel.tga.clean.event.AccountEventHandler;
import com.selterel.tga.clean.event.AccountEventHandlerFactory;
import com.selterel.tga.clean.im.data.IMCache;
import com.selterel.tga.clean.im.data.IMCache_Factory;
import com.selterel.tga.clean.im.data.IMController;
import com.selterel.tga.clean.im.data.IMController_Factory;
import com.selterel.tga.clean.im.data.IMEntityMapper;
import com.selterel.tga.clean.im.data.IMEntityMapper_Factory;
import com.selterel.tga.clean.im.data.IMSessionCallback;
import com.selterel.tga.clean.im.data.IMSessionCallback_Factory;
import com.selterel.tga.clean.interact.InteractDialog;
import com.selterel.tga.clean.interact.InteractDialog_MembersInjector;
import com.selterel.tga.clean.interact.InteractPresenter;
import com.selterel.tga.clean.interact.InteractPresenter_Factory;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListFragment_MembersInjector;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListPresenter;
import com.selterel.tga.clean.interact.acceptinteractlist.AcceptInteractListPresenter_Factory;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailFragment;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailFragmentMembersInjector;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailPresenter;
import com.selterel.tga.clean.interact.interactdetail.InteractDetailPresenter_Factory;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerFragment;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerFragment_MembersInjector;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerPresenter;
import com.selterel.tga.clean.interact.interactmanager.InteractManagerPresenter_Factory;
import com.selterel.tga.clean.interact.myinteract.MyInteractFragment;
import com.selterel.tga.clean.interact.myinteract.MyInteractFragment_MembersInjector;
import com.selterel.tga.clean.interact.myinteract.MyInteractPresenter;
import com.selterel.tga.clean.interact.myinteract.MyInteractPresenter_Factory;
import com.selterel.tga.clean.location.LocationActivity;
import com.selterel.tga.clean.location.LocationActivity_MembersInjector;
import com.selterel.tga.clean.location.LocationPresenter;
import com.selterel.tga.clean.location.LocationPresenter_Factory;
import com.selterel.tga.clean.location.locationfragment.LocationFragment;
import com.selterel.tga.clean.location.locationfragment.LocationFragmentPresenter;
import com.selterel.tga.clean.location.locationfragment.LocationFragmentPresenter_Factory;
import com.selterel.tga.clean.location.locationfragment.LocationFragment_MembersInjector;
import com.selterel.tga.clean.mail.MailActivity;
import com.selterel.tga.clean.mail.im.IMChatPresenterFactory;
import com.selterel.tga.clean.mail.im.IMFragment;
import com.selterel.tga.clean.mail.im.IMFragment_MembersInjector;
import com.selterel.tga.clean.mail.im.ImUserListPresenter;
import com.selterel.tga.clean.mail.imchat.IMChatActivity;
import com.selterel.tga.clean.mail.imchat.IMChatFragment;
import com.selterel.tga.clean.mail.imchat.IMChatFragmentMembersInjector;
import com.selterel.tga.clean.mail.imchat.ImChatPresenter;
import com.selterel.tga.clean.mail.imchat.ImChatPresenterFactory;
import com.selterel.tga.clean.mail.imchat.SendErrorHelper;
import com.selterel.tga.clean.mail.imchat.SendErrorHelperFactory;
import com.selterel.tga.clean.mail.imsetting.ImSettingActivity;
import com.selterel.tga.clean.mail.imsetting.ImSettingFragment;
import com.selterel.tga.clean.mail.imsetting.ImSettingFragment_MembersInjector;
import com.selterel.tga.clean.mail.imsetting.ImSettingPresenter;
import com.selterel.tga.clean.mail.imsetting.ImSettingPresenter_Factory;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingFragment;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingFragmentMembersInjector;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingPresenter;
import com.selterel.tga.clean.mail.imsetting.detailsetting.DetailSettingPresenterFactory;
import com.selterel.tga.clean.mail.notice.NoticeFragment;
import com.selterel.tga.clean.mail.notice.NoticeFragmentMembersInjector;
import com.selterel.tga.clean.mail.notice.NoticePresenter;
import com.selterel.tga.clean.mail.notice.NoticePresenterFactory;
import com.selterel.tga.clean.mail.noticedetail.NoticeDetailActivity;
import com.selterel.tga.clean.mail.noticedetail.NoticeDetailActivity_MembersInjector;
import com.selterel.tga.clean.mail.noticedetail.NoticeDetailPresenter;
import com.selterel.tga.clean.mail.noticedetail.NoticeDetailPresenter_Factory;
import com.selterel.tga.clean.main.MainPresenter;
import com.selterel.tga.clean.main.MainPresenter_Factory;
import com.selterel.tga.clean.main.MainPresenter_MembersInjector;
import com.selterel.tga.clean.main.MainSubcomponent;
import com.selterel.tga.clean.main.MainView;
import com.selterel.tga.clean.main.react.MainActivity;
import com.selterel.tga.clean.main.react.MainActivityMembersInjector;
import com.selterel.tga.clean.main.react.PushPresenter;
import com.selterel.tga.clean.main.react.PushPresenterFactory;
import com.selterel.tga.clean.main.react.ReactMainFragment;
import com.selterel.tga.clean.main.react.ReactMainFragmentMembersInjector;
import com.selterel.tga.clean.navigation.Navigator;
import com.selterel.tga.clean.pay.ResetExchangeXCoinPwdActivity;
import com.selterel.tga.clean.pay.ResetExchangeXCoinPwdActivity_MembersInjector;
import com.selterel.tga.clean.pay.ResetExchangeXCoinPwdPresenter_Factory;
import com.selterel.tga.clean.personalmsg.ExBeansActivity_MembersInjector;
import com.selterel.tga.clean.personalmsg.ExBeansPresenter;
import com.selterel.tga.clean.personalmsg.ExBeansPresenter_Factory;
import com.selterel.tga.clean.personalmsg.ExchangeBeansActivity;
import com.selterel.tga.clean.personalmsg.PersonalMsgActivity;
import com.selterel.tga.clean.personalmsg.PersonalMsgActivity_MembersInjector;
import com.selterel.tga.clean.personalmsg.PersonalMsgPresenter;
import com.selterel.tga.clean.personalmsg.PersonalMsgPresenterFactory;
import com.selterel.tga.clean.personpage.wish.ActivityWishEditPage;
import com.selterel.tga.clean.personpage.wish.ActivityWishEditPageMembersInjector;
import com.selterel.tga.clean.personpage.wish.WishPresenter;
import com.selterel.tga.clean.personpage.wish.WishPresenterFactory;
import com.selterel.tga.clean.personpage.wish.history.ActivityWishHistoryPage;
import com.selterel.tga.clean.personpage.wish.history.WishHistoryPageInjector;
import com.selterel.tga.clean.personpage.wish.history.WishHistoryPresenter;
import com.selterel.tga.clean.personpage.wish.history.WishHistoryPresenterFactory;
import com.selterel.tga.clean.playback.PlaybackActivity;
import com.selterel.tga.clean.playback.PlaybackActivity_MembersInjector;
import com.selterel.tga.clean.playback.PlaybackPresenter;
import com.selterel.tga.clean.playback.PlaybackPresenter_Factory;
import com.selterel.tga.clean.playback.manage.VideoManageActivity;
import com.selterel.tga.clean.playback.manage.VideoManageActivity_MembersInjector;
import com.selterel.tga.clean.playback.manage.VideoManagePresenter;
import com.selterel.tga.clean.playback.manage.VideoManagePresenter_Factory;
import com.selterel.tga.clean.playback.recommend.VideoRecommendActivity;
import com.selterel.tga.clean.playback.recommend.VideoRecommendActivity_MembersInjector;
import com.selterel.tga.clean.playback.recommend.VideoRecommendPresenter;
import com.selterel.tga.clean.playback.recommend.VideoRecommendPresenter_Factory;
import com.selterel.tga.clean.push.CaptureModule;
import com.selterel.tga.clean.push.CaptureModule_ProvideCaptureImpFactory;
import com.selterel.tga.clean.push.SuiPaiPushActivity;
import com.selterel.tga.clean.push.SuiPaiPushActivity_MembersInjector;
import com.selterel.tga.clean.push.SuiPaiPushComponent;
import com.selterel.tga.clean.push.SuiPaiPushPresenter;
import com.selterel.tga.clean.push.SuiPaiPushPresenter_Factory;
import com.selterel.tga.clean.push.SuiPaiPushPresenter_MembersInjector;
import com.selterel.tga.clean.push.SuiPaiPushView;
import com.selterel.tga.clean.push.end.LivingEndFragment;
import com.selterel.tga.clean.push.end.LivingEndFragmentMembersInjector;
import com.selterel.tga.clean.push.im.IMChatDialogFragment;
import com.selterel.tga.clean.push.im.IMChatDialogFragment_MembersInjector;
import com.selterel.tga.clean.push.share.LiveSharedView;
import com.selterel.tga.clean.push.share.LiveSharedViewMembersInjector;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment;
import com.selterel.tga.clean.push.streamcontrol.StreamControlFragment_MembersInjector;
import com.selterel.tga.clean.push.streamcontrol.StreamControlPresenter;
import com.selterel.tga.clean.push.streamcontrol.StreamControlPresenter_Factory;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderMvpView;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderPresenter;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderPresenter_Factory;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderView;
import com.selterel.tga.clean.push.streamcontrol.view.StreamHeaderView_MembersInjector;
import com.selterel.tga.clean.roomtask.challenges.ChallengeDialogFragment;
import com.selterel.tga.clean.roomtask.challenges.ChallengeDialogFragment_MembersInjector;
import com.selterel.tga.clean.roomtask.challenges.MissionPresenter;
import com.selterel.tga.clean.roomtask.challenges.MissionPresenter_Factory;
import com.selterel.basedomain.biz.HostMissionUseCase;
import com.selterel.basedomain.biz.HostMissionUseCaseFactory;
import com.selterel.tga.clean.roomtask.result.RoomRewardResultFragment;
import com.selterel.tga.clean.roomtask.result.ScreencastRewardResultFragment;
import com.selterel.tga.clean.rx.RxApp;
import com.selterel.tga.clean.splash.SplashActivity;
import com.selterel.tga.clean.splash.SplashActivityMembersInjector;
import com.selterel.tga.clean.splash.SplashActivitySubcomponent;
import com.selterel.tga.clean.splash.SplashModule;
import com.selterel.tga.clean.splash.SplashPresenter;
import com.selterel.tga.clean.splash.SplashPresenter_Factory;
import com.selterel.tga.clean.splash.SplashPresenter_MembersInjector;
import com.selterel.tga.clean.splash.SplashView;
import com.selterel.tga.clean.tips.TipsActivity;
import com.selterel.tga.clean.tips.TipsActivityMembersInjector;
import com.selterel.tga.clean.tips.TipsPresenter;
import com.selterel.tga.clean.tips.TipsPresenter_Factory;
import com.selterel.tga.clean.update.UpdateActivity;
import com.selterel.tga.clean.update.UpdateActivityMembersInjector;
import com.selterel.tga.clean.update.UpdatePresenter;
import com.selterel.tga.clean.update.UpdatePresenter_Factory;
import com.selterel.tga.clean.usercard.UserCardDialogFra;
import com.selterel.tga.clean.usercard.UserCardDialogFraMembersInjector;
import com.selterel.tga.clean.usercard.UserCardPresenter;
import com.selterel.tga.clean.usercard.UserCardPresenter_Factory;
import com.selterel.tga.clean.view.birthday.BirthdayDanmakuController;
import com.selterel.tga.clean.view.birthday.BirthdayDanmakuController_Factory;
import com.selterel.tga.clean.view.birthday.BirthdayMessagePresenter;
import com.selterel.tga.clean.view.birthday.BirthdayMessagePresenter_Factory;
import com.selterel.tga.clean.view.birthday.BirthdayMessagePresenter_MembersInjector;
import com.selterel.tga.clean.view.faceview.FaceVipViewLayout;
import com.selterel.tga.clean.view.faceview.FaceVipViewLayout_MembersInjector;
import com.selterel.tga.clean.view.faceview.emoji.EmojiPresenter;
import com.selterel.tga.clean.view.faceview.emoji.EmojiPresenter_Factory;
import com.selterel.tga.clean.view.faceview.emoji.EmojiView;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopePresenter;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopePresenter_Factory;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView;
import com.selterel.tga.clean.view.giftenvelope.GiftEnvelopeView_MembersInjector;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultDialog;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultDialog_MembersInjector;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultPresenter;
import com.selterel.tga.clean.view.giftenvelope.drawresult.DrawResultPresenter_Factory;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindow;
import com.selterel.tga.clean.view.giftwindow.PluGiftWindowMembersInjector;
import com.selterel.tga.clean.view.inputview.GiftCostPresenter;
import com.selterel.tga.clean.view.inputview.GiftCostPresenter.GiftCostView;
import com.selterel.tga.clean.view.inputview.GiftCostPresenterFactory;
import com.selterel.tga.clean.view.inputview.InputUserView;
import com.selterel.tga.clean.view.inputview.InputView;
import com.selterel.tga.clean.view.inputview.InputViewMembersInjector;
import com.selterel.tga.clean.view.inputview.InputViewPresenter;
import com.selterel.tga.clean.view.inputview.InputViewPresenterFactory;
import com.selterel.tga.clean.view.inputview.StreamBottomView;
import com.selterel.tga.clean.view.inputview.StreamBottomViewMembersInjector;
import com.selterel.tga.clean.view.lwfview.birthview.LwfTextDialogFra;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayout;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupLayoutMembersInjector;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupPresenter;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupPresenter.LwfGroupView;
import com.selterel.tga.clean.view.lwfview.group.LwfGroupPresenterFactory;
import com.selterel.tga.kt.blocksetting.BlockSettingFragment;
import com.selterel.tga.kt.blocksetting.BlockSettingFragment_MembersInjector;
import com.selterel.tga.kt.blocksetting.BlockSettingPresenter;
import com.selterel.tga.kt.blocksetting.BlockSettingPresenter_Factory;
import com.selterel.tga.kt.blocksetting.KtBlockSettingActivity;
import com.selterel.tga.kt.income.GiftIncomePresenter;
import com.selterel.tga.kt.income.IncomeFragment;
import com.selterel.tga.kt.income.IncomeFragment_MembersInjector;
import com.selterel.tga.kt.income.IncomePresenter_Factory;
import com.selterel.tga.kt.income.KtGiftIncomeActivity;
import com.selterel.tga.view.LackOfCoinDialog;
import com.selterel.tga.view.LackOfCoinDialogMembersInjector;
import com.selterel.tga.view.share.ShareParamsProvider;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;

/**
 * Application-wide object graph, written out in the form the Dagger compiler gives, on the factories and
 * members injectors in the tree. Providers wrapped in DoubleCheck build one instance lazily and reuse it for
 * this component; the others build a new instance on every get(). A binding lives in the component that
 * holds all it needs: what takes an activity, fragment, service or layout binding lives in that child.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every field here is assigned once in initialize() and not changed afterwards; the child
   * components read them through the enclosing instance.
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<UserInfoStore> userInfoStoreProvider;

  private Provider<UserSession> provideUserSessionProvider;

  private Provider<IMEntityMapper> iMEntityMapperProvider;

  private Provider<DbUtils> provideDbUtilsProvider;

  /**
   * Holds the basedata EntityMapper; entityMapperProvider2 holds the basedomain class of the same
   * simple name, and each repository factory receives this one.
   */
  private Provider<EntityMapper> entityMapperProvider;

  private Provider<ImRepository> imRepositoryProvider;

  private Provider<ImDao> provideImDaoProvider;

  private Provider<IMSessionCallback> iMSessionCallbackProvider;

  private MembersInjector<ImRemoteRepository> imRemoteRepositoryMembersInjector;

  private Provider<Map<Class<?>, String>> provideClassNamesProvider;

  private Provider<CommonParamInterceptor> commonParamInterceptorProvider;

  private Provider<Map<String, String>> provideEidRequestsProvider;

  private Provider<RequestParamsInterceptor> requestParamsInterceptorProvider;

  private Provider<TimingInterceptor> timingInterceptorProvider;

  private Provider<LogInterceptor> logInterceptorProvider;

  private Provider<IMController> iMControllerProvider;

  private Provider<AppStorage> provideAppStorageProvider;

  private Provider<PreferenceStore> providePreferenceStoreProvider;

  private Provider<CacheManager> cacheManagerProvider;

  private Provider<PrefStore> providePrefStoreProvider;

  private Provider<AccountEventHandler> accountEventHandlerProvider;

  private Provider<TaskListener> provideTaskListenerProvider;

  private Provider<LoginCookieJar> provideLoginCookieJarProvider;

  private Provider<HostRedirectInterceptor> hostRedirectInterceptorProvider;

  private Provider<DnsInterceptor> dnsInterceptorProvider;

  private Provider<CacheControlInterceptor> cacheControlInterceptorProvider;

  private Provider<Set<Interceptor>> provideInterceptorsProvider;

  private Provider<Dispatcher> provideDispatcherProvider;

  private Provider<HttpClientProvider> httpClientProviderProvider;

  private Provider<ImRemoteRepository> imRemoteRepositoryProvider;

  private Provider<ImApi> provideImApiProvider;

  private Provider<SenderSyncUseCase> senderSyncUseCaseProvider;

  /**
   * The basedomain EntityMapper, used by use cases, caches and the message parser, unlike the
   * basedata mapper in entityMapperProvider.
   */
  private Provider<com.selterel.basedomain.entity.EntityMapper> entityMapperProvider2;

  private Provider<ImDataSyncUseCase> imDataSyncUseCaseProvider;

  private Provider<ImUserDataUseCase> imUserDataUseCaseProvider;

  private Provider<OfflineMsgUseCase> offlineMsgUseCaseProvider;

  private Provider<ContactIdUseCase> contactIdUseCaseProvider;

  private Provider<ImDataManager> imDataManagerProvider;

  private Provider<IMCache> iMCacheProvider;

  private Provider<InitManager> initManagerProvider;

  private Provider<BaseRepository> baseRepositoryProvider;

  private Provider<BaseApi> provideBaseApiProvider;

  private Provider<LoggerRepository> loggerRepositoryProvider;

  private Provider<LoggerApi> provideLoggerApiProvider;

  private Provider<IpAddressUseCase> ipAddressUseCaseProvider;

  private Provider<LoggerUseCase> loggerUseCaseProvider;

  private Provider<PushMessageStore> pushMessageStoreProvider;

  private MembersInjector<PushMessageUseCase> pushMessageUseCaseMembersInjector;

  private Provider<ByteEncoder> provideByteEncoderProvider;

  private Provider<LiveRoomRepository> liveRoomRepositoryProvider;

  private Provider<LiveApi> provideLiveApiProvider;

  private Provider<ServerTimeUseCase> serverTimeUseCaseProvider;

  private Provider<RequestSigner> requestSignerProvider;

  private Provider<ParamSigner> provideParamSignerProvider;

  private Provider<RoomRepository> roomRepositoryProvider;

  private Provider<InStationApi> provideInStationApiProvider;

  private Provider<InStationMessageUseCase> inStationMessageUseCaseProvider;

  private Provider<PushMessageUseCase> pushMessageUseCaseProvider;

  private Provider<LoginManager> loginManagerProvider;

  private Provider<UserDataRepository2> userDataRepository2Provider;

  private Provider<UserApi> provideUserApiProvider;

  private Provider<UserInfoUseCase> userInfoUseCaseProvider;

  private Provider<SuipaiStatusUseCase> suipaiStatusUseCaseProvider;

  private Provider<KickoutUseCase> kickoutUseCaseProvider;

  private Provider<LoginEventListener> loginEventListenerProvider;

  private MembersInjector<App> appMembersInjector;

  private Provider<GlobalSettingRepository> globalSettingRepositoryProvider;

  private Provider<AppConfigApi> provideAppConfigApiProvider;

  private Provider<VersionUseCase> versionUseCaseProvider;

  private Provider<OpenNoticeRepository> openNoticeRepositoryProvider;

  private Provider<NoticeApi> provideNoticeApiProvider;

  private Provider<OpenNoticeUseCase> openNoticeUseCaseProvider;

  private Provider<UserCacheStore> userCacheStoreProvider;

  private Provider<VipConfigCache> vipConfigCacheProvider;

  private Provider<VipConfigRepository> vipConfigRepositoryProvider;

  private Provider<VipApi> provideVipApiProvider;

  private Provider<VipConfigUseCase> vipConfigUseCaseProvider;

  private Provider<VipUseCase> vipUseCaseProvider;

  private Provider<ActivityCenterUseCase> activityCenterUseCaseProvider;

  private Provider<AnchorInviteUseCase> anchorInviteUseCaseProvider;

  private Provider<UpgradeCheckUseCase> upgradeCheckUseCaseProvider;

  private Provider<MarkInteractShownUseCase> markInteractShownUseCaseProvider;

  private Provider<RegisterAgreementUseCase> registerAgreementUseCaseProvider;

  private Provider<UnknownMsgTypes> provideUnknownMsgTypesProvider;

  private Provider<GlobalSettingUseCase> globalSettingUseCaseProvider;

  private Provider<ShareRepository> shareRepositoryProvider;

  private Provider<ShareApi> provideShareApiProvider;

  private Provider<SetSettingUseCase> setSettingUseCaseProvider;

  private Provider<SendVerifyCodeUseCase> sendVerifyCodeUseCaseProvider;

  private Provider<BindPhoneUseCase> bindPhoneUseCaseProvider;

  private Provider<ModifyInfoUseCase> modifyInfoUseCaseProvider;

  private Provider<AgreeProtocolUseCase> agreeProtocolUseCaseProvider;

  private Provider<BindAccountUseCase> bindAccountUseCaseProvider;

  private Provider<DeviceRepository> deviceRepositoryProvider;

  private Provider<DeviceApi> provideDeviceApiProvider;

  private Provider<DeviceIdUseCase> deviceIdUseCaseProvider;

  private Provider<BindPhoneCheckUseCase> bindPhoneCheckUseCaseProvider;

  private Provider<Navigator> navigatorProvider;

  private Provider<CredentialUseCase> credentialUseCaseProvider;

  private Provider<CodeCheckUseCase> codeCheckUseCaseProvider;

  private Provider<UserUpgradeUseCase> userUpgradeUseCaseProvider;

  private Provider<ResetPasswordUseCase> resetPasswordUseCaseProvider;

  private Provider<LiveTypeUseCase> liveTypeUseCaseProvider;

  private Provider<StreamDisplayTypesFetch> streamDisplayTypesFetchProvider;

  private Provider<PushSettingsPresenter> pushSettingsPresenterProvider;

  private Provider<SubmitInteractUseCase> submitInteractUseCaseProvider;

  private Provider<BirthdayRepository> birthdayRepositoryProvider;

  private Provider<BirthdayApi> provideBirthdayApiProvider;

  private Provider<BirthdayGiftsUseCase> birthdayGiftsUseCaseProvider;

  private MembersInjector<BirthdayMessagePresenter> birthdayMessagePresenterMembersInjector;

  private Provider<BirthdayMessagePresenter> birthdayMessagePresenterProvider;

  private Provider<BirthdayDanmakuController> birthdayDanmakuControllerProvider;

  private Provider<CoverRepository> coverRepositoryProvider;

  private Provider<CoverApi> provideCoverApiProvider;

  private Provider<CoverUseCase> coverUseCaseProvider;

  private Provider<SaveCoverUseCase> saveCoverUseCaseProvider;

  private Provider<UploadUseCase> uploadUseCaseProvider;

  private Provider<EnvelopeRepository> envelopeRepositoryProvider;

  private Provider<EnvelopeApi> provideEnvelopeApiProvider;

  private Provider<ResetUseCase> resetUseCaseProvider;

  private Provider<AccountUseCase> accountUseCaseProvider;

  private Provider<ExCoinTokenUseCase> exCoinTokenUseCaseProvider;

  private Provider<ExBeansRepository> exBeansRepositoryProvider;

  private Provider<ExBeansApi> provideExBeansApiProvider;

  private Provider<ExBeansUseCase> exBeansUseCaseProvider;

  private Provider<ResultUseCase> resultUseCaseProvider;

  private Provider<GetBeansUseCase> getBeansUseCaseProvider;

  private Provider<RoomInfoRepository> roomInfoRepositoryProvider;

  private Provider<AnchorApi> provideAnchorApiProvider;

  private Provider<AnchorLevelUseCase> anchorLevelUseCaseProvider;

  private Provider<WishRepository> wishRepositoryProvider;

  private Provider<WishApi> provideWishApiProvider;

  private Provider<GetWishItemsUseCase> getWishItemsUseCaseProvider;

  private Provider<SaveWishUseCase> saveWishUseCaseProvider;

  private Provider<WishHistoryUseCase> wishHistoryUseCaseProvider;

  private Provider<UpStreamRepository> upStreamRepositoryProvider;

  private Provider<CaptureApi> provideCaptureApiProvider;

  private Provider<BackUpUseCase> backUpUseCaseProvider;

  private Provider<StartLiveUseCase> startLiveUseCaseProvider;

  private Provider<ReconnectUseCase> reconnectUseCaseProvider;

  private Provider<LivingRoomUseCase> livingRoomUseCaseProvider;

  private Provider<CaptureLiveUseCase> captureLiveUseCaseProvider;

  private Provider<FeedRepository> feedRepositoryProvider;

  private Provider<FeedApi> provideFeedApiProvider;

  private Provider<FeedPollingUseCase> feedPollingUseCaseProvider;

  private Provider<LiveRoomFlowUseCase> liveRoomFlowUseCaseProvider;

  private Provider<DensityUtil> provideDensityUtilProvider;

  private Provider<RoomJoinRepository> roomJoinRepositoryProvider;

  private Provider<JoinRoomApi> provideJoinRoomApiProvider;

  private Provider<LocalMsgQueue> provideMessageBusProvider;

  private Provider<JoinRoomUseCase> joinRoomUseCaseProvider;

  private Provider<SpecialUserCache> specialUserCacheProvider;

  private Provider<UserCache> provideSpecialUserCacheProvider;

  private MembersInjector<UserCacheSelector> userCacheSelectorMembersInjector;

  private Provider<UserCacheSelector> userCacheSelectorProvider;

  private Provider<ManagerUserDataSource> managerUserDataSourceProvider;

  private Provider<UserIdDataSource> provideManagerUserDataSourceProvider;

  private MembersInjector<SpecialUserDataSources> specialUserDataSourcesMembersInjector;

  private Provider<SpecialUserDataSources> specialUserDataSourcesProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<UserTypeApi> provideUserTypeApiProvider;

  private Provider<PollMsgEnricher> pollMsgEnricherProvider;

  private Provider<UserView> provideMsgDefaultRepositoryProvider;

  private MembersInjector<MessageDataSourceSelector> messageDataSourceSelectorMembersInjector;

  private Provider<MessageDataSourceSelector> messageDataSourceSelectorProvider;

  private Provider<PollMessageRepository> pollMessageRepositoryProvider;

  private Provider<MessageView> provideMsgEntityBindingProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<MsgParserManager> msgParserManagerProvider;

  private Provider<ParamsMapper> paramsMapperProvider;

  private Provider<UserTypeListUseCase> userTypeListUseCaseProvider;

  private Provider<SubMsgPresenter> subMsgPresenterProvider;

  private Provider<DanmuRepository> danmuRepositoryProvider;

  private Provider<DanmuApi> provideDanmuApiProvider;

  private Provider<PollMsgEnricherProvider> pollMsgEnricherProviderProvider;

  private Provider<SendPayDanmuUseCase> sendPayDanmuUseCaseProvider;

  private Provider<ChatRepository> chatRepositoryProvider;

  private Provider<OnlineUserApi> provideOnlineUserApiProvider;

  private Provider<RoomOnlineUsersFetch> roomOnlineUsersFetchProvider;

  /**
   * The biz.sendmsg SendMsgUseCase; sendMsgUseCaseProvider2 holds the biz.SendMsgUseCase class of
   * the same simple name.
   */
  private Provider<com.selterel.basedomain.biz.sendmsg.SendMsgUseCase> sendMsgUseCaseProvider;

  private Provider<SendMessagePresenter> sendMessagePresenterProvider;

  private Provider<NotificationPollUseCase> notificationPollUseCaseProvider;

  private Provider<RoomActionPresenter> roomActionPresenterProvider;

  private Provider<BlockUserUseCase> blockUserUseCaseProvider;

  private Provider<LikeCountRepository> likeCountRepositoryProvider;

  private Provider<CountApi> provideCountApiProvider;

  private Provider<PeriodicCountFetch> periodicCountFetchProvider;

  private Provider<BackoffCountPoll> backoffCountPollProvider;

  private Provider<CachedUserDataSource> cachedUserDataSourceProvider;

  private Provider<PollUseCase> pollUseCaseProvider;

  private Provider<HostTaskProgressUseCase> hostTaskProgressUseCaseProvider;

  private Provider<RankRepository> rankRepositoryProvider;

  private Provider<RankApi> provideRankApiProvider;

  private Provider<RankListUseCase> rankListUseCaseProvider;

  private Provider<RankListFetch> rankListFetchProvider;

  private Provider<InteractDataUseCase> interactDataUseCaseProvider;

  private Provider<InteractRepository> interactRepositoryProvider;

  private Provider<InteractApi> provideInteractApiProvider;

  private Provider<HeartbeatUseCase> heartbeatUseCaseProvider;

  private Provider<CountUseCase> countUseCaseProvider;

  private Provider<BirthUseCase> birthUseCaseProvider;

  private Provider<BirthdayWayUseCase> birthdayWayUseCaseProvider;

  private Provider<GetCountUseCase> getCountUseCaseProvider;

  private Provider<OauthInfoUseCase> oauthInfoUseCaseProvider;

  /**
   * Three different UserInfoUseCase classes appear here: the biz one in userInfoUseCaseProvider,
   * the userinfo one here and the device one in userInfoUseCaseProvider3.
   */
  private Provider<com.selterel.basedomain.biz.userinfo.UserInfoUseCase> userInfoUseCaseProvider2;

  private Provider<UserInfoPresenter> userInfoPresenterProvider;

  private Provider<com.selterel.basedomain.biz.device.UserInfoUseCase> userInfoUseCaseProvider3;

  private Provider<RiskCheckUseCase> riskCheckUseCaseProvider;

  private Provider<UserInfoWithDeviceUseCase> userInfoWithDeviceUseCaseProvider;

  private Provider<GuardListUseCase> guardListUseCaseProvider;

  private Provider<RankUseCase> rankUseCaseProvider;

  private Provider<WeekStarRepository> weekStarRepositoryProvider;

  private Provider<WeekStarApi> provideWeekStarApiProvider;

  private Provider<WeekStarUseCase> weekStarUseCaseProvider;

  private Provider<WeekStarWithGiftsUseCase> weekStarWithGiftsUseCaseProvider;

  private Provider<InviteListUseCase> inviteListUseCaseProvider;

  private Provider<AcceptInviteUseCase> acceptInviteUseCaseProvider;

  private Provider<RejectInviteUseCase> rejectInviteUseCaseProvider;

  private Provider<ChannelUseCase> channelUseCaseProvider;

  private MembersInjector<UserInteractivesUseCase> userInteractivesUseCaseMembersInjector;

  private Provider<UserInteractivesUseCase> userInteractivesUseCaseProvider;

  private Provider<ImMessageSendUseCase> imMessageSendUseCaseProvider;

  private Provider<ImSettingUseCase> imSettingUseCaseProvider;

  private Provider<RoomIdListUseCase> roomIdListUseCaseProvider;

  private Provider<RoomLiveStateRepository> roomLiveStateRepositoryProvider;

  private Provider<LiveStateApi> provideLiveStateApiProvider;

  private Provider<RoomLiveUseCase> roomLiveUseCaseProvider;

  private Provider<CreateRoomUseCase> createRoomUseCaseProvider;

  private Provider<RoomDetailUseCase> roomDetailUseCaseProvider;

  private Provider<LivingRoomInfoUseCase> livingRoomInfoUseCaseProvider;

  private Provider<StreamStartPresenter> streamStartPresenterProvider;

  private Provider<ResultBeanUseCase> resultBeanUseCaseProvider;

  private Provider<SendMsgUseCase> sendMsgUseCaseProvider2;

  private Provider<RoomManagerRepository> roomManagerRepositoryProvider;

  private Provider<TokenApi> provideTokenApiProvider;

  private Provider<AddManagerUseCase> addManagerUseCaseProvider;

  private Provider<DeleteManagerUseCase> deleteManagerUseCaseProvider;

  private Provider<BlockUserRepository> blockUserRepositoryProvider;

  private Provider<BlockUserApi> provideBlockUserApiProvider;

  private Provider<DeleteBlockedUserUseCase> deleteBlockedUserUseCaseProvider;

  private Provider<UserCardUseCase> userCardUseCaseProvider;

  private Provider<FollowUseCase> followUseCaseProvider;

  private Provider<UnfollowUseCase> unfollowUseCaseProvider;

  private Provider<GiftEnvelopeUseCase> giftEnvelopeUseCaseProvider;

  private Provider<DrawEnvelopeDetailUseCase> drawEnvelopeDetailUseCaseProvider;

  private MembersInjector<BlockUserListUseCase> blockUserListUseCaseMembersInjector;

  private Provider<BlockUserListUseCase> blockUserListUseCaseProvider;

  private Provider<GiftIncomeUseCase> giftIncomeUseCaseProvider;

  private Provider<LoadBitmapsUseCase> loadBitmapsUseCaseProvider;

  private Provider<ShareParamsProvider> provideShareParamsProviderProvider;

  /**
   * Private: only Builder.build() creates the component, after filling in the default modules. The
   * assert runs only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: call appModule(...), optionally the other setters, then build().
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Order matters. A factory's create() copies the Provider it is given at that moment, so each
   * provider has to be assigned before any line that passes it on; a still-null field would be
   * stored as null and fail on the first get(). The two anonymous EntityMapper factories escape
   * this rule because they read fields inside get(), which only runs after initialize() returns.
   */
  private void initialize(final Builder builder) {
    // One application Context for the whole graph, taken from the AppModule that build() insists
    // on. Most data-layer bindings below depend on it.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(AppContextFactory.create(builder.appModule));
    // Unscoped: the factory would build a new UserInfoStore per get(), but its only consumer is
    // the DoubleCheck on the next line, so in practice one store exists per component.
    this.userInfoStoreProvider =
        UserInfoStoreFactory.create(provideApplicationContextProvider);
    // The UserSession singleton. Interceptors, repositories, every PresenterDependencies binding
    // and both InitManager factories resolve this same instance; for example, two presenters
    // asking for it both get the object made on the first call.
    this.provideUserSessionProvider =
        DoubleCheck.provider(ProvideUserSessionFactory.create(builder.dataModule, userInfoStoreProvider));
    // A singleton mapper with no dependencies, shared by IMSessionCallback and IMCache.
    this.iMEntityMapperProvider =
        DoubleCheck.provider(IMEntityMapper_Factory.create());
    // One DbUtils for the app, from AppModule. The IM repository, the push message store, the
    // interactive use cases, App and several presenters and fragments receive it.
    this.provideDbUtilsProvider =
        DoubleCheck.provider(AppDbUtilsFactory.create(builder.appModule));
    // Anonymous factory that builds a new basedata EntityMapper on every get(). It passes the
    // session to the constructor and then fills the injected members. It reads
    // entityMapperProvider2 only inside get(), which is why it can be assigned before that field
    // is set.
    this.entityMapperProvider =
        new Factory<EntityMapper>() {
                @Override
                public EntityMapper get() {
                  EntityMapper instance = new EntityMapper(provideUserSessionProvider.get());
                  // The inner injector fills the members declared for the basedomain EntityMapper,
                  // here the session. The outer injector then adds a basedomain EntityMapper from
                  // entityMapperProvider2, so each call also builds one of those.
                  com.selterel.basedata.entity.mapper.EntityMapper_MembersInjector.create(
                      com.selterel.basedomain.entity.EntityMapper_MembersInjector.create(provideUserSessionProvider), entityMapperProvider2)
                      .injectMembers(instance);
                  return instance;
                }
              };
    // Unscoped, but consumed only by the ImDao DoubleCheck below, so a single ImRepository stands
    // behind the IM DAO.
    this.imRepositoryProvider =
        ImRepositoryFactory.create(provideDbUtilsProvider, entityMapperProvider, provideUserSessionProvider);
    // The IM DAO singleton. The IM callback, controller, cache, remote repository, chat presenters
    // and message send use case all share it.
    this.provideImDaoProvider =
        DoubleCheck.provider(ProvideImDaoFactory.create(builder.dataModule, imRepositoryProvider));
    // Singleton IM callback built on the shared DAO and the IM mapper; IMCache takes this one
    // instance.
    this.iMSessionCallbackProvider =
        DoubleCheck.provider(IMSessionCallback_Factory.create(provideImDaoProvider, iMEntityMapperProvider));
    // Injector applied to each ImRemoteRepository after construction to set its DAO field. The
    // no-op first argument covers the members of BaseRepository, which has none to fill.
    this.imRemoteRepositoryMembersInjector =
        ImRemoteRepositoryMembersInjector.create(MembersInjectors.<BaseRepository>noOp(), provideImDaoProvider);
    // A singleton Map<Class<?>, String> from the data module, consumed only by HttpClientProvider.
    this.provideClassNamesProvider =
        DoubleCheck.provider(ProvideMapFactory.create(builder.dataModule));
    // A singleton interceptor that receives the application Context and the session; its own
    // members injector is a no-op.
    this.commonParamInterceptorProvider =
        DoubleCheck.provider(CommonParamInterceptorFactory.create(MembersInjectors.<CommonParamInterceptor>noOp(), provideApplicationContextProvider, provideUserSessionProvider));
    // A singleton String-to-String map from the data module, shared by the request-params and
    // timing interceptors.
    this.provideEidRequestsProvider =
        DoubleCheck.provider(EidRequestMapFactory.create(builder.dataModule));
    // Unscoped: a new RequestParamsInterceptor per get(). Only the interceptor set below asks for
    // it, and that set is built once.
    this.requestParamsInterceptorProvider =
        RequestParamsInterceptorFactory.create(MembersInjectors.<RequestParamsInterceptor>noOp(), provideUserSessionProvider, provideEidRequestsProvider);
    // Unscoped and asked for in many places. The interceptor set takes one instance, and each
    // repository factory below gets its own, so with two repositories built there are three
    // TimingInterceptor objects in total.
    this.timingInterceptorProvider =
        TimingInterceptorFactory.create(MembersInjectors.<TimingInterceptor>noOp(), provideApplicationContextProvider, provideUserSessionProvider, provideEidRequestsProvider);
    // A no-argument factory that makes a new LogInterceptor per get(); the interceptor set reads
    // it once.
    this.logInterceptorProvider =
        LogInterceptorFactory.create();
    // A singleton IMController over the shared DAO and session; AccountEventHandler and every
    // MainPresenter receive the same one.
    this.iMControllerProvider =
        DoubleCheck.provider(IMController_Factory.create(provideImDaoProvider, provideUserSessionProvider));
    // A singleton AppStorage over the application Context. CacheManager, the push presenters,
    // AdvancedChoiceActivity and ReactMainFragment share it.
    this.provideAppStorageProvider =
        DoubleCheck.provider(ProvideAppStorageFactory.create(builder.dataModule, provideApplicationContextProvider));
    // A singleton PreferenceStore. CacheManager builds on it, and several activities and fragments
    // receive it directly.
    this.providePreferenceStoreProvider =
        DoubleCheck.provider(ProvidePreferenceStoreFactory.create(builder.dataModule, provideApplicationContextProvider));
    // An unscoped CacheManager combining storage and preferences; its only consumer is the
    // PrefStore singleton on the next line.
    this.cacheManagerProvider =
        CacheManagerFactory.create(provideAppStorageProvider, providePreferenceStoreProvider);
    // The PrefStore singleton that nearly every repository, the unknown-type registry, the caches
    // and PushMessageUseCase read from.
    this.providePrefStoreProvider =
        DoubleCheck.provider(ProvidePrefStoreFactory.create(builder.dataModule, cacheManagerProvider));
    // Unscoped and built from the session, IMController and PrefStore. Only the TaskListener
    // singleton below asks for it, so one handler ends up inside that listener.
    this.accountEventHandlerProvider =
        AccountEventHandlerFactory.create(provideUserSessionProvider, iMControllerProvider, providePrefStoreProvider);
    // A singleton TaskListener from AppModule. The cookie jar, App, one UserInfoUseCase,
    // LoginPresenter and several presenters share it.
    this.provideTaskListenerProvider =
        DoubleCheck.provider(AppTaskListenerFactory.create(builder.appModule, accountEventHandlerProvider));
    // A singleton cookie jar holding the session and the task listener. The HTTP client, two
    // interceptors and LoginEventListener all use this one instance.
    this.provideLoginCookieJarProvider =
        DoubleCheck.provider(ProvideLoginCookieJarFactory.create(builder.dataModule, provideUserSessionProvider, provideTaskListenerProvider));
    // Both this interceptor and the next take the shared cookie jar; each provider is unscoped and
    // read once, by the interceptor set.
    this.hostRedirectInterceptorProvider =
        HostRedirectInterceptorFactory.create(provideLoginCookieJarProvider);
    this.dnsInterceptorProvider =
        DnsInterceptorFactory.create(provideLoginCookieJarProvider);
    // An anonymous factory for an interceptor with no dependencies, making a new one per get().
    this.cacheControlInterceptorProvider =
        new Factory<CacheControlInterceptor>() {
                @Override
                public CacheControlInterceptor get() {
                  return new CacheControlInterceptor();
                }
              };
    // Builds the Set<Interceptor> once, calling each of the seven interceptor providers at that
    // moment. Later get() calls return the same set, so interceptor instances made afterwards
    // never join it.
    this.provideInterceptorsProvider =
        DoubleCheck.provider(InterceptorSetFactory.create(builder.dataModule, commonParamInterceptorProvider, requestParamsInterceptorProvider, timingInterceptorProvider, logInterceptorProvider, hostRedirectInterceptorProvider, dnsInterceptorProvider, cacheControlInterceptorProvider));
    // A singleton OkHttp Dispatcher from the data module, handed only to the client provider.
    this.provideDispatcherProvider =
        DoubleCheck.provider(ProvideDispatcherFactory.create(builder.dataModule));
    // The one HttpClientProvider for the app, built from the context, the class map, the
    // interceptor set, the cookie jar and the dispatcher. Every repository factory below takes
    // this provider, so all of them share one client setup.
    this.httpClientProviderProvider =
        DoubleCheck.provider(HttpClientProviderFactory.create(provideApplicationContextProvider, provideClassNamesProvider, provideInterceptorsProvider, provideLoginCookieJarProvider, provideDispatcherProvider));
    // Unscoped: each get() constructs a repository with the shared HTTP pieces and then runs
    // imRemoteRepositoryMembersInjector on it. Only the ImApi singleton asks for it, so one
    // instance exists.
    this.imRemoteRepositoryProvider =
        com.selterel.basedata.repository.im.ImRemoteRepositoryFactory.create(imRemoteRepositoryMembersInjector, httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // The pattern for every API below: an unscoped repository factory wrapped by a DoubleCheck
    // provider from the data module. The result is exactly one repository per API for the
    // component's life, even though the repository factory alone would build a new one per call.
    this.provideImApiProvider =
        DoubleCheck.provider(ProvideImApiFactory.create(builder.dataModule, imRemoteRepositoryProvider));
    // Use cases are unscoped, so each consumer gets a new one. This SenderSyncUseCase is passed to
    // ImDataSyncUseCase, ImDataManager and the user-list presenter, each getting a separate
    // instance.
    this.senderSyncUseCaseProvider =
        SenderSyncUseCaseFactory.create(MembersInjectors.<SenderSyncUseCase>noOp(), provideImApiProvider);
    // An anonymous factory for the basedomain EntityMapper: no-argument constructor, then the
    // session is injected into a field. Each get() makes a new mapper.
    this.entityMapperProvider2 =
        new Factory<com.selterel.basedomain.entity.EntityMapper>() {
                @Override
                public com.selterel.basedomain.entity.EntityMapper get() {
                  com.selterel.basedomain.entity.EntityMapper instance = new com.selterel.basedomain.entity.EntityMapper();
                  com.selterel.basedomain.entity.EntityMapper_MembersInjector.create(provideUserSessionProvider).injectMembers(instance);
                  return instance;
                }
              };
    // Needs the IM API, the basedomain mapper and a SenderSyncUseCase, so each ImDataSyncUseCase
    // carries its own sender-sync instance.
    this.imDataSyncUseCaseProvider =
        ImDataSyncUseCaseFactory.create(MembersInjectors.<ImDataSyncUseCase>noOp(), provideImApiProvider, entityMapperProvider2, senderSyncUseCaseProvider);
    // This and the next two are single-API IM use cases that ImDataManager combines below.
    this.imUserDataUseCaseProvider =
        ImUserDataUseCaseFactory.create(MembersInjectors.<ImUserDataUseCase>noOp(), provideImApiProvider);
    this.offlineMsgUseCaseProvider =
        OfflineMsgUseCaseFactory.create(MembersInjectors.<OfflineMsgUseCase>noOp(), provideImApiProvider);
    this.contactIdUseCaseProvider =
        ContactIdUseCaseFactory.create(MembersInjectors.<ContactIdUseCase>noOp(), provideImApiProvider);
    // Unscoped: each ImDataManager gets five new use cases. MainPresenter, IMCache, the IM
    // presenters and InputViewPresenter each receive a separate manager.
    this.imDataManagerProvider =
        ImDataManagerFactory.create(MembersInjectors.<ImDataManager>noOp(), senderSyncUseCaseProvider, imDataSyncUseCaseProvider, imUserDataUseCaseProvider, offlineMsgUseCaseProvider, contactIdUseCaseProvider);
    // The IMCache singleton. DoubleCheck calls imDataManagerProvider only once, so the cache keeps
    // the single manager it was built with.
    this.iMCacheProvider =
        DoubleCheck.provider(IMCache_Factory.create(iMEntityMapperProvider, iMSessionCallbackProvider, imDataManagerProvider, provideImDaoProvider));
    // App's InitManager: the application Context plus the shared session and IMCache. It is
    // unscoped, so every inject(App) builds a new one. ActivityComponentImpl makes a second
    // factory fed with the activity's Context.
    this.initManagerProvider =
        InitManagerFactory.create(provideApplicationContextProvider, provideUserSessionProvider, iMCacheProvider);
    // Built with new instead of create(); the result is the same unscoped factory with the common
    // repository arguments.
    this.baseRepositoryProvider =
        new BaseRepositoryFactory(httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // A singleton BaseApi. App, LoginEventListener, VerCodePresenter, both ExBeansPresenter
    // bindings, GiftSendPresenter and several use cases share it.
    this.provideBaseApiProvider =
        DoubleCheck.provider(ProvideBaseApiFactory.create(builder.dataModule, baseRepositoryProvider));
    // Unlike most repositories, the logger repository also takes the application Context ahead of
    // the common HTTP arguments.
    this.loggerRepositoryProvider =
        LoggerRepositoryFactory.create(MembersInjectors.<LoggerRepository>noOp(), provideApplicationContextProvider, httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideLoggerApiProvider =
        DoubleCheck.provider(ProvideLoggerApiFactory.create(builder.dataModule, loggerRepositoryProvider));
    this.ipAddressUseCaseProvider =
        IpAddressUseCaseFactory.create(MembersInjectors.<IpAddressUseCase>noOp(), provideLoggerApiProvider);
    // LoggerUseCase takes the logger API and its own IpAddressUseCase instance.
    this.loggerUseCaseProvider =
        LoggerUseCaseFactory.create(MembersInjectors.<LoggerUseCase>noOp(), provideLoggerApiProvider, ipAddressUseCaseProvider);
    // The factory builds a PushMessageStore and then gives it DbUtils through its members
    // injector; it is unscoped.
    this.pushMessageStoreProvider =
        PushMessageStoreFactory.create(PushMessageStoreMembersInjector.create(provideDbUtilsProvider));
    // Injector for PushMessageUseCase that fills its store field with a new PushMessageStore; the
    // CompositeUseCase supertype adds nothing.
    this.pushMessageUseCaseMembersInjector =
        PushMessageUseCase_MembersInjector.create(MembersInjectors.<CompositeUseCase<PushMessageParams, PushMessageCallback>>noOp(), pushMessageStoreProvider);
    // A singleton ByteEncoder from AppModule, used only by the request signer.
    this.provideByteEncoderProvider =
        DoubleCheck.provider(AppByteEncoderFactory.create(builder.appModule));
    this.liveRoomRepositoryProvider =
        LiveRoomRepositoryFactory.create(MembersInjectors.<LiveRoomRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideLiveApiProvider =
        DoubleCheck.provider(ProvideLiveApiFactory.create(builder.dataModule, liveRoomRepositoryProvider));
    // Needs the live API and the basedomain mapper; the request signer and GuardListUseCase both
    // depend on it.
    this.serverTimeUseCaseProvider =
        ServerTimeUseCase_Factory.create(MembersInjectors.<ServerTimeUseCase>noOp(), provideLiveApiProvider, entityMapperProvider2);
    // An unscoped request signer built from the context, the encoder, server time, the session and
    // PrefStore. Only the ParamSigner singleton asks for it, so one signer exists.
    this.requestSignerProvider =
        RequestSignerFactory.create(provideApplicationContextProvider, provideByteEncoderProvider, serverTimeUseCaseProvider, provideUserSessionProvider, providePrefStoreProvider);
    // The singleton ParamSigner; RoomRepository is the only repository here that receives it.
    this.provideParamSignerProvider =
        DoubleCheck.provider(ProvideParamSignerFactory.create(builder.dataModule, requestSignerProvider));
    // RoomRepository takes the param signer before the common HTTP arguments and stands behind the
    // in-station API.
    this.roomRepositoryProvider =
        RoomRepositoryFactory.create(MembersInjectors.<RoomRepository>noOp(), provideParamSignerProvider, httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideInStationApiProvider =
        DoubleCheck.provider(ProvideInStationApiFactory.create(builder.dataModule, roomRepositoryProvider));
    this.inStationMessageUseCaseProvider =
        InStationMessageUseCaseFactory.create(MembersInjectors.<InStationMessageUseCase>noOp(), provideInStationApiProvider);
    // Builds a PushMessageUseCase from the in-station use case and PrefStore, then injects its
    // store field.
    this.pushMessageUseCaseProvider =
        PushMessageUseCase_Factory.create(pushMessageUseCaseMembersInjector, inStationMessageUseCaseProvider, providePrefStoreProvider);
    // Unscoped: a new LoginManager per get(); the user repository is its only consumer.
    this.loginManagerProvider =
        ProvideLoginFactory.create(provideApplicationContextProvider);
    // UserDataRepository2 is the one repository that also takes a LoginManager after the common
    // arguments.
    this.userDataRepository2Provider =
        UserDataRepositoryFactory.create(MembersInjectors.<UserDataRepository2>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider, loginManagerProvider);
    // The singleton UserApi; the account, profile, card, rank and OAuth use cases below are built
    // on it.
    this.provideUserApiProvider =
        DoubleCheck.provider(ProvideUserApiFactory.create(builder.dataModule, userDataRepository2Provider));
    this.userInfoUseCaseProvider =
        UserInfoUseCaseFactory.create(MembersInjectors.<UserInfoUseCase>noOp(), provideUserApiProvider);
    this.suipaiStatusUseCaseProvider =
        SuipaiStatusUseCaseFactory.create(MembersInjectors.<SuipaiStatusUseCase>noOp(), provideBaseApiProvider);
    this.kickoutUseCaseProvider =
        KickoutUseCaseFactory.create(MembersInjectors.<KickoutUseCase>noOp(), provideUserApiProvider);
    // An unscoped listener combining the base API, logging, push, user info, status, the cookie
    // jar and kickout. App receives it through appMembersInjector.
    this.loginEventListenerProvider =
        LoginEventListenerFactory.create(provideApplicationContextProvider, provideBaseApiProvider, loggerUseCaseProvider, pushMessageUseCaseProvider, userInfoUseCaseProvider, suipaiStatusUseCaseProvider, provideLoginCookieJarProvider, kickoutUseCaseProvider);
    // Injector for App: init manager, login listener, base API, DbUtils and task listener. Its
    // RxApp supertype contributes nothing.
    this.appMembersInjector =
        AppMembersInjector.create(MembersInjectors.<RxApp>noOp(), initManagerProvider, loginEventListenerProvider, provideBaseApiProvider, provideDbUtilsProvider, provideTaskListenerProvider);
    this.globalSettingRepositoryProvider =
        GlobalSettingRepositoryFactory.create(MembersInjectors.<GlobalSettingRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // A singleton AppConfigApi behind the version, activity-center, mark-shown and global-setting
    // use cases.
    this.provideAppConfigApiProvider =
        DoubleCheck.provider(ProvideAppConfigApiFactory.create(builder.dataModule, globalSettingRepositoryProvider));
    this.versionUseCaseProvider =
        VersionUseCaseFactory.create(MembersInjectors.<VersionUseCase>noOp(), provideAppConfigApiProvider);
    this.openNoticeRepositoryProvider =
        OpenNoticeRepositoryFactory.create(MembersInjectors.<OpenNoticeRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideNoticeApiProvider =
        DoubleCheck.provider(ProvideNoticeApiFactory.create(builder.dataModule, openNoticeRepositoryProvider));
    this.openNoticeUseCaseProvider =
        OpenNoticeUseCaseFactory.create(MembersInjectors.<OpenNoticeUseCase>noOp(), provideNoticeApiProvider);
    // UserCacheStore reads PrefStore and the basedomain mapper. It is unscoped and consumed by the
    // vip config repository.
    this.userCacheStoreProvider =
        UserCacheStore_Factory.create(providePrefStoreProvider, entityMapperProvider2);
    // VipConfigCache needs the HTTP client provider as well as PrefStore and the context.
    this.vipConfigCacheProvider =
        VipConfigCacheFactory.create(providePrefStoreProvider, provideApplicationContextProvider, httpClientProviderProvider);
    // The vip config repository takes the two caches after the common arguments.
    this.vipConfigRepositoryProvider =
        new VipConfigRepositoryFactory(MembersInjectors.<VipConfigRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider, userCacheStoreProvider, vipConfigCacheProvider);
    // A singleton VipApi. The live-type, display-types, join-room and both message-enricher
    // bindings use it.
    this.provideVipApiProvider =
        DoubleCheck.provider(ProvideVipApiFactory.create(builder.dataModule, vipConfigRepositoryProvider));
    this.vipConfigUseCaseProvider =
        VipConfigUseCaseFactory.create(MembersInjectors.<VipConfigUseCase>noOp(), provideVipApiProvider);
    // Each VipUseCase wraps a new VipConfigUseCase, yet both reach the same VipApi singleton.
    this.vipUseCaseProvider =
        VipUseCaseFactory.create(MembersInjectors.<VipUseCase>noOp(), vipConfigUseCaseProvider);
    this.activityCenterUseCaseProvider =
        ActivityCenterUseCaseFactory.create(MembersInjectors.<ActivityCenterUseCase>noOp(), provideAppConfigApiProvider);
    // The AnchorInviteUseCase binding comes from ZoneUseCaseFactory, over the notice API.
    this.anchorInviteUseCaseProvider =
        ZoneUseCaseFactory.create(MembersInjectors.<AnchorInviteUseCase>noOp(), provideNoticeApiProvider);
    this.upgradeCheckUseCaseProvider =
        UpgradeCheckUseCaseFactory.create(MembersInjectors.<UpgradeCheckUseCase>noOp(), provideUserApiProvider);
    this.markInteractShownUseCaseProvider =
        MarkInteractShownUseCaseFactory.create(MembersInjectors.<MarkInteractShownUseCase>noOp(), provideAppConfigApiProvider);
    this.registerAgreementUseCaseProvider =
        RegisterAgreementUseCaseFactory.create(MembersInjectors.<RegisterAgreementUseCase>noOp(), provideUserApiProvider);
    // A singleton UnknownMsgTypes backed by PrefStore; the global setting use case and the message
    // parser share it.
    this.provideUnknownMsgTypesProvider =
        DoubleCheck.provider(ProvideUnknownMsgTypesFactory.create(builder.dataModule, providePrefStoreProvider));
    this.globalSettingUseCaseProvider =
        GlobalSettingUseCase_Factory.create(MembersInjectors.<GlobalSettingUseCase>noOp(), provideAppConfigApiProvider, provideUnknownMsgTypesProvider);
    // The share repository, built with new, stands behind ShareApi, which both SetSettingUseCase
    // and UploadUseCase use.
    this.shareRepositoryProvider =
        new ShareRepositoryFactory(MembersInjectors.<ShareRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideShareApiProvider =
        DoubleCheck.provider(ProvideShareApiFactory.create(builder.dataModule, shareRepositoryProvider));
    this.setSettingUseCaseProvider =
        SetSettingUseCaseFactory.create(MembersInjectors.<SetSettingUseCase>noOp(), provideShareApiProvider);
    this.sendVerifyCodeUseCaseProvider =
        SendVerifyCodeUseCaseFactory.create(MembersInjectors.<SendVerifyCodeUseCase>noOp(), provideUserApiProvider);
    this.bindPhoneUseCaseProvider =
        BindPhoneUseCaseFactory.create(MembersInjectors.<BindPhoneUseCase>noOp(), provideUserApiProvider);
    this.modifyInfoUseCaseProvider =
        ModifyInfoUseCaseFactory.create(MembersInjectors.<ModifyInfoUseCase>noOp(), provideUserApiProvider);
    this.agreeProtocolUseCaseProvider =
        AgreeProtocolUseCaseFactory.create(MembersInjectors.<AgreeProtocolUseCase>noOp(), provideUserApiProvider);
    this.bindAccountUseCaseProvider =
        BindAccountUseCaseFactory.create(MembersInjectors.<BindAccountUseCase>noOp(), provideUserApiProvider);
    this.deviceRepositoryProvider =
        DeviceRepository_Factory.create(MembersInjectors.<DeviceRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideDeviceApiProvider =
        DoubleCheck.provider(ProvideDeviceApiFactory.create(builder.dataModule, deviceRepositoryProvider));
    this.deviceIdUseCaseProvider =
        DeviceIdUseCaseFactory.create(MembersInjectors.<DeviceIdUseCase>noOp(), provideDeviceApiProvider);
    this.bindPhoneCheckUseCaseProvider =
        BindPhoneCheckUseCaseFactory.create(MembersInjectors.<BindPhoneCheckUseCase>noOp(), provideUserApiProvider);
    // An anonymous factory: each get() returns a new Navigator, which has no dependencies.
    this.navigatorProvider =
        new Factory<Navigator>() {
                @Override
                public Navigator get() {
                  return new Navigator();
                }
              };
    this.credentialUseCaseProvider =
        CredentialUseCaseFactory.create(MembersInjectors.<CredentialUseCase>noOp(), provideUserApiProvider);
    this.codeCheckUseCaseProvider =
        CodeCheckUseCaseFactory.create(MembersInjectors.<CodeCheckUseCase>noOp(), provideUserApiProvider);
    this.userUpgradeUseCaseProvider =
        UserUpgradeUseCaseFactory.create(MembersInjectors.<UserUpgradeUseCase>noOp(), provideUserApiProvider);
    this.resetPasswordUseCaseProvider =
        ResetPasswordUseCaseFactory.create(MembersInjectors.<ResetPasswordUseCase>noOp(), provideUserApiProvider);
    this.liveTypeUseCaseProvider =
        LiveTypeUseCase_Factory.create(MembersInjectors.<LiveTypeUseCase>noOp(), provideVipApiProvider);
    this.streamDisplayTypesFetchProvider =
        StreamDisplayTypesFetchFactory.create(MembersInjectors.<StreamDisplayTypesFetch>noOp(), provideVipApiProvider);
    // PushSettingsPresenter is built in the app component from two vip-API use cases;
    // AdvancedChoicePresenter receives a new one each time.
    this.pushSettingsPresenterProvider =
        PushSettingsPresenterFactory.create(MembersInjectors.<PushSettingsPresenter>noOp(), liveTypeUseCaseProvider, streamDisplayTypesFetchProvider);
    this.submitInteractUseCaseProvider =
        SubmitInteractUseCaseFactory.create(MembersInjectors.<SubmitInteractUseCase>noOp(), provideLiveApiProvider);
    this.birthdayRepositoryProvider =
        BirthdayRepositoryFactory.create(MembersInjectors.<BirthdayRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideBirthdayApiProvider =
        DoubleCheck.provider(ProvideBirthdayApiFactory.create(builder.dataModule, birthdayRepositoryProvider));
    this.birthdayGiftsUseCaseProvider =
        BirthdayGiftsUseCaseFactory.create(MembersInjectors.<BirthdayGiftsUseCase>noOp(), provideBirthdayApiProvider);
    // The birthday chain: the gifts use case is injected into a BirthdayMessagePresenter field,
    // that presenter goes into BirthdayDanmakuController, and every step is unscoped, so each
    // controller owns a new presenter and use case.
    this.birthdayMessagePresenterMembersInjector =
        BirthdayMessagePresenter_MembersInjector.create(birthdayGiftsUseCaseProvider);
    this.birthdayMessagePresenterProvider =
        BirthdayMessagePresenter_Factory.create(birthdayMessagePresenterMembersInjector);
    this.birthdayDanmakuControllerProvider =
        BirthdayDanmakuController_Factory.create(birthdayMessagePresenterProvider);
    this.coverRepositoryProvider =
        new CoverRepositoryFactory(MembersInjectors.<CoverRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideCoverApiProvider =
        DoubleCheck.provider(ProvideCoverApiFactory.create(builder.dataModule, coverRepositoryProvider));
    this.coverUseCaseProvider =
        CoverUseCaseFactory.create(MembersInjectors.<CoverUseCase>noOp(), provideCoverApiProvider);
    this.saveCoverUseCaseProvider =
        SaveCoverUseCaseFactory.create(MembersInjectors.<SaveCoverUseCase>noOp(), provideCoverApiProvider);
    // UploadUseCase runs over the share API, not the cover API.
    this.uploadUseCaseProvider =
        UploadUseCaseFactory.create(MembersInjectors.<UploadUseCase>noOp(), provideShareApiProvider);
    this.envelopeRepositoryProvider =
        new EnvelopeRepositoryFactory(MembersInjectors.<EnvelopeRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideEnvelopeApiProvider =
        DoubleCheck.provider(ProvideEnvelopeApiFactory.create(builder.dataModule, envelopeRepositoryProvider));
    // This and the next two exchange use cases share the envelope API;
    // ResetExchangeXCoinPwdPresenter takes all three.
    this.resetUseCaseProvider =
        ResetUseCaseFactory.create(MembersInjectors.<ResetUseCase>noOp(), provideEnvelopeApiProvider);
    this.accountUseCaseProvider =
        AccountUseCaseFactory.create(MembersInjectors.<AccountUseCase>noOp(), provideEnvelopeApiProvider);
    this.exCoinTokenUseCaseProvider =
        ExCoinTokenUseCaseFactory.create(MembersInjectors.<ExCoinTokenUseCase>noOp(), provideEnvelopeApiProvider);
    this.exBeansRepositoryProvider =
        new ExBeansRepositoryFactory(MembersInjectors.<ExBeansRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideExBeansApiProvider =
        DoubleCheck.provider(ProvideExBeansApiFactory.create(builder.dataModule, exBeansRepositoryProvider));
    // Both ExBeansPresenter bindings, in the activity and fragment components, take this and the
    // next two use cases plus BaseApi.
    this.exBeansUseCaseProvider =
        ExBeansUseCaseFactory.create(MembersInjectors.<ExBeansUseCase>noOp(), provideExBeansApiProvider);
    this.resultUseCaseProvider =
        ResultUseCaseFactory.create(MembersInjectors.<ResultUseCase>noOp(), provideExBeansApiProvider);
    this.getBeansUseCaseProvider =
        GetBeansUseCaseFactory.create(MembersInjectors.<GetBeansUseCase>noOp(), provideExBeansApiProvider);
    // RoomInfoRepository stands behind AnchorApi, which serves anchor level, notification polling,
    // backoff count polling and the room id list.
    this.roomInfoRepositoryProvider =
        RoomInfoRepositoryFactory.create(MembersInjectors.<RoomInfoRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideAnchorApiProvider =
        DoubleCheck.provider(ProvideAnchorApiFactory.create(builder.dataModule, roomInfoRepositoryProvider));
    this.anchorLevelUseCaseProvider =
        AnchorLevelUseCaseFactory.create(MembersInjectors.<AnchorLevelUseCase>noOp(), provideAnchorApiProvider);
    this.wishRepositoryProvider =
        WishRepositoryFactory.create(MembersInjectors.<WishRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // WishApi also stands behind HostMissionUseCase, which the fragment injector builds on demand
    // for ChallengeDialogFragment.
    this.provideWishApiProvider =
        DoubleCheck.provider(ProvideWishApiFactory.create(builder.dataModule, wishRepositoryProvider));
    this.getWishItemsUseCaseProvider =
        GetWishItemsUseCaseFactory.create(MembersInjectors.<GetWishItemsUseCase>noOp(), provideWishApiProvider);
    this.saveWishUseCaseProvider =
        SaveWishUseCaseFactory.create(MembersInjectors.<SaveWishUseCase>noOp(), provideWishApiProvider);
    this.wishHistoryUseCaseProvider =
        WishHistoryUseCaseFactory.create(MembersInjectors.<WishHistoryUseCase>noOp(), provideWishApiProvider);
    this.upStreamRepositoryProvider =
        UpStreamRepositoryFactory.create(MembersInjectors.<UpStreamRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // CaptureApi, over UpStreamRepository, serves the backup, capture-live and block-user use
    // cases.
    this.provideCaptureApiProvider =
        DoubleCheck.provider(ProvideCaptureApiFactory.create(builder.dataModule, upStreamRepositoryProvider));
    this.backUpUseCaseProvider =
        BackUpUseCaseFactory.create(MembersInjectors.<BackUpUseCase>noOp(), provideCaptureApiProvider);
    this.startLiveUseCaseProvider =
        StartLiveUseCaseFactory.create(MembersInjectors.<StartLiveUseCase>noOp(), provideLiveApiProvider);
    this.reconnectUseCaseProvider =
        ReconnectUseCaseFactory.create(MembersInjectors.<ReconnectUseCase>noOp(), provideLiveApiProvider);
    this.livingRoomUseCaseProvider =
        LivingRoomUseCaseFactory.create(MembersInjectors.<LivingRoomUseCase>noOp(), provideLiveApiProvider);
    this.captureLiveUseCaseProvider =
        CaptureLiveUseCaseFactory.create(MembersInjectors.<CaptureLiveUseCase>noOp(), provideCaptureApiProvider);
    this.feedRepositoryProvider =
        new FeedRepositoryFactory(MembersInjectors.<FeedRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideFeedApiProvider =
        DoubleCheck.provider(ProvideFeedApiFactory.create(builder.dataModule, feedRepositoryProvider));
    this.feedPollingUseCaseProvider =
        FeedPollingUseCaseFactory.create(MembersInjectors.<FeedPollingUseCase>noOp(), provideFeedApiProvider);
    // LiveRoomFlowUseCase combines start, reconnect, living room, capture live and feed polling.
    // Both push injectors and both capture controllers take it.
    this.liveRoomFlowUseCaseProvider =
        LiveRoomFlowUseCaseFactory.create(MembersInjectors.<LiveRoomFlowUseCase>noOp(), startLiveUseCaseProvider, reconnectUseCaseProvider, livingRoomUseCaseProvider, captureLiveUseCaseProvider, feedPollingUseCaseProvider);
    // A singleton DensityUtil shared by the capture service, the screen service and several
    // fragments.
    this.provideDensityUtilProvider =
        DoubleCheck.provider(AppDensityUtilFactory.create(builder.appModule));
    this.roomJoinRepositoryProvider =
        RoomJoinRepositoryFactory.create(MembersInjectors.<RoomJoinRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideJoinRoomApiProvider =
        DoubleCheck.provider(ProvideJoinRoomApiFactory.create(builder.dataModule, roomJoinRepositoryProvider));
    // A singleton LocalMsgQueue. Join room, the biz.sendmsg sender, notification polling, the
    // message presenter and the gift presenter all receive this one queue.
    this.provideMessageBusProvider =
        DoubleCheck.provider(ProvideMessageBusFactory.create(builder.dataModule));
    // JoinRoomUseCase takes the join API, the shared queue and the vip API.
    this.joinRoomUseCaseProvider =
        JoinRoomUseCaseFactory.create(MembersInjectors.<JoinRoomUseCase>noOp(), provideJoinRoomApiProvider, provideMessageBusProvider, provideVipApiProvider);
    // A no-argument factory. SpecialUserCache is unscoped, but the DoubleCheck below keeps the one
    // instance it builds.
    this.specialUserCacheProvider =
        SpecialUserCache_Factory.create();
    // A singleton UserCache from the user repository module, wrapping one SpecialUserCache.
    this.provideSpecialUserCacheProvider =
        DoubleCheck.provider(ProvideSpecialUserCacheFactory.create(builder.userRepositoryModule, specialUserCacheProvider));
    // All four injected fields of UserCacheSelector receive the same provider, so they all end up
    // pointing at one UserCache instance.
    this.userCacheSelectorMembersInjector =
        UserCacheSelector_MembersInjector.create(provideSpecialUserCacheProvider, provideSpecialUserCacheProvider, provideSpecialUserCacheProvider, provideSpecialUserCacheProvider);
    // The singleton UserCacheSelector: the factory constructs it and the injector above fills its
    // four fields.
    this.userCacheSelectorProvider =
        DoubleCheck.provider(UserCacheSelector_Factory.create(userCacheSelectorMembersInjector));
    // ManagerUserDataSource reads through the cache selector singleton.
    this.managerUserDataSourceProvider =
        ManagerUserDataSourceFactory.create(httpClientProviderProvider, entityMapperProvider, userCacheSelectorProvider, providePrefStoreProvider);
    // A singleton UserIdDataSource wrapping one manager data source.
    this.provideManagerUserDataSourceProvider =
        DoubleCheck.provider(ProvideManagerUserDataSourceFactory.create(builder.userRepositoryModule, managerUserDataSourceProvider));
    // Both injected fields of SpecialUserDataSources get that same singleton data source.
    this.specialUserDataSourcesMembersInjector =
        SpecialUserDataSourcesMembersInjector.create(provideManagerUserDataSourceProvider, provideManagerUserDataSourceProvider);
    this.specialUserDataSourcesProvider =
        DoubleCheck.provider(SpecialUserDataSourcesFactory.create(specialUserDataSourcesMembersInjector));
    // UserRepository adds the special data sources ahead of the common arguments and stands behind
    // UserTypeApi.
    this.userRepositoryProvider =
        UserRepository_Factory.create(MembersInjectors.<UserRepository>noOp(), specialUserDataSourcesProvider, httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideUserTypeApiProvider =
        DoubleCheck.provider(ProvideUserTypeApiFactory.create(builder.dataModule, userRepositoryProvider));
    // PollMsgEnricher combines the user-type and vip APIs. It is unscoped and consumed by the
    // default message source binding.
    this.pollMsgEnricherProvider =
        PollMsgEnricher_Factory.create(provideUserTypeApiProvider, provideVipApiProvider);
    // The UserView binding from MsgModule is unscoped, so each get() makes a new default source.
    this.provideMsgDefaultRepositoryProvider =
        ProvideMsgDefaultRepositoryFactory.create(builder.msgModule, pollMsgEnricherProvider, provideUserSessionProvider);
    // The selector's injector gets the default UserView provider and an inline net-source
    // provider. The inline one is neither stored in a field nor scoped, so each injected selector
    // gets its own net source.
    this.messageDataSourceSelectorMembersInjector =
        MessageDataSourceSelectorMembersInjector.create(provideMsgDefaultRepositoryProvider, ProvideMsgNetRepositoryFactory.create(builder.msgModule, pollMsgEnricherProvider, entityMapperProvider, httpClientProviderProvider));
    this.messageDataSourceSelectorProvider =
        MessageDataSourceSelectorFactory.create(messageDataSourceSelectorMembersInjector);
    // The poll-message repository takes the selector first, so each repository holds a new
    // selector with new sources.
    this.pollMessageRepositoryProvider =
        PollMessageRepositoryFactory.create(MembersInjectors.<PollMessageRepository>noOp(), messageDataSourceSelectorProvider, httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // An unscoped MessageView binding wrapping the poll-message repository.
    this.provideMsgEntityBindingProvider =
        ProvideMsgEntityBindingFactory.create(builder.msgModule, pollMessageRepositoryProvider);
    // A singleton Executor from AppModule, given to the message parser.
    this.provideExecutorProvider =
        DoubleCheck.provider(AppExecutorFactory.create(builder.appModule));
    // MsgParserManager collects the session, unknown types, PrefStore, vip, the mapper and the
    // executor; each message presenter gets a new parser manager.
    this.msgParserManagerProvider =
        MsgParserManager_Factory.create(provideUserSessionProvider, provideUnknownMsgTypesProvider, providePrefStoreProvider, vipUseCaseProvider, entityMapperProvider2, provideExecutorProvider);
    this.paramsMapperProvider =
        ParamsMapper_Factory.create();
    this.userTypeListUseCaseProvider =
        UserTypeListUseCaseFactory.create(MembersInjectors.<UserTypeListUseCase>noOp(), provideUserTypeApiProvider);
    // SubMsgPresenter comes from MsgPresenter_Factory, with the shared queue, the message view,
    // the parser, the params mapper and user types.
    this.subMsgPresenterProvider =
        MsgPresenter_Factory.create(MembersInjectors.<SubMsgPresenter>noOp(), provideMessageBusProvider, provideMsgEntityBindingProvider, msgParserManagerProvider, paramsMapperProvider, userTypeListUseCaseProvider);
    this.danmuRepositoryProvider =
        new DanmuRepositoryFactory(MembersInjectors.<DanmuRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideDanmuApiProvider =
        DoubleCheck.provider(ProvideDanmuApiFactory.create(builder.dataModule, danmuRepositoryProvider));
    // PollMsgEnricherProvider is built on the same two APIs; the send use cases and the gift
    // presenter take this one instead of PollMsgEnricher.
    this.pollMsgEnricherProviderProvider =
        PollMsgEnricherProvider_Factory.create(provideUserTypeApiProvider, provideVipApiProvider);
    this.sendPayDanmuUseCaseProvider =
        SendPayDanmuUseCaseFactory.create(MembersInjectors.<SendPayDanmuUseCase>noOp(), provideDanmuApiProvider, pollMsgEnricherProviderProvider);
    this.chatRepositoryProvider =
        ChatRepositoryFactory.create(MembersInjectors.<ChatRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideOnlineUserApiProvider =
        DoubleCheck.provider(ProvideOnlineUserApiFactory.create(builder.dataModule, chatRepositoryProvider));
    this.roomOnlineUsersFetchProvider =
        RoomOnlineUsersFetchFactory.create(MembersInjectors.<RoomOnlineUsersFetch>noOp(), provideOnlineUserApiProvider);
    // The biz.sendmsg SendMsgUseCase: online-user API, enricher provider and the shared queue.
    this.sendMsgUseCaseProvider =
        com.selterel.basedomain.biz.sendmsg.SendMsgUseCaseFactory.create(MembersInjectors.<com.selterel.basedomain.biz.sendmsg.SendMsgUseCase>noOp(), provideOnlineUserApiProvider, pollMsgEnricherProviderProvider, provideMessageBusProvider);
    // SendMessagePresenter pairs the paid-danmu use case with the biz.sendmsg sender.
    this.sendMessagePresenterProvider =
        SendMessagePresenterFactory.create(MembersInjectors.<SendMessagePresenter>noOp(), sendPayDanmuUseCaseProvider, sendMsgUseCaseProvider);
    this.notificationPollUseCaseProvider =
        NotificationPollUseCaseFactory.create(MembersInjectors.<NotificationPollUseCase>noOp(), provideAnchorApiProvider, provideMessageBusProvider);
    // RoomActionPresenter wraps a notification poll over the anchor API and the shared queue.
    this.roomActionPresenterProvider =
        RoomActionPresenterFactory.create(MembersInjectors.<RoomActionPresenter>noOp(), notificationPollUseCaseProvider);
    // BlockUserUseCase runs on the capture API; both LiveCapturePresenter bindings and
    // UserCardPresenter take it.
    this.blockUserUseCaseProvider =
        BlockUserUseCaseFactory.create(MembersInjectors.<BlockUserUseCase>noOp(), provideCaptureApiProvider);
    this.likeCountRepositoryProvider =
        LikeCountRepositoryFactory.create(MembersInjectors.<LikeCountRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideCountApiProvider =
        DoubleCheck.provider(ProvideCountApiFactory.create(builder.dataModule, likeCountRepositoryProvider));
    this.periodicCountFetchProvider =
        PeriodicCountFetchFactory.create(MembersInjectors.<PeriodicCountFetch>noOp(), provideCountApiProvider);
    // BackoffCountPoll uses the anchor API, while PeriodicCountFetch above uses the count API.
    this.backoffCountPollProvider =
        BackoffCountPollFactory.create(MembersInjectors.<BackoffCountPoll>noOp(), provideAnchorApiProvider);
    // An unscoped wrapper around the singleton cache selector, so every CachedUserDataSource reads
    // the same cache.
    this.cachedUserDataSourceProvider =
        CachedUserDataSourceFactory.create(userCacheSelectorProvider);
    this.pollUseCaseProvider =
        PollUseCaseFactory.create(MembersInjectors.<PollUseCase>noOp(), provideInStationApiProvider);
    this.hostTaskProgressUseCaseProvider =
        HostTaskProgressUseCaseFactory.create(MembersInjectors.<HostTaskProgressUseCase>noOp(), provideBirthdayApiProvider);
    this.rankRepositoryProvider =
        RankRepositoryFactory.create(MembersInjectors.<RankRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideRankApiProvider =
        DoubleCheck.provider(ProvideRankApiFactory.create(builder.dataModule, rankRepositoryProvider));
    this.rankListUseCaseProvider =
        RankListUseCase_Factory.create(MembersInjectors.<RankListUseCase>noOp(), provideRankApiProvider);
    this.rankListFetchProvider =
        RankListFetchFactory.create(MembersInjectors.<RankListFetch>noOp(), provideRankApiProvider);
    this.interactDataUseCaseProvider =
        InteractDataUseCaseFactory.create(MembersInjectors.<InteractDataUseCase>noOp(), provideLiveApiProvider);
    this.interactRepositoryProvider =
        InteractRepositoryFactory.create(MembersInjectors.<InteractRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideInteractApiProvider =
        DoubleCheck.provider(ProvideInteractApiFactory.create(builder.dataModule, interactRepositoryProvider));
    this.heartbeatUseCaseProvider =
        HeartbeatUseCaseFactory.create(MembersInjectors.<HeartbeatUseCase>noOp(), provideInteractApiProvider);
    this.countUseCaseProvider =
        CountUseCaseFactory.create(MembersInjectors.<CountUseCase>noOp(), provideInteractApiProvider);
    this.birthUseCaseProvider =
        BirthUseCaseFactory.create(MembersInjectors.<BirthUseCase>noOp(), provideBirthdayApiProvider);
    this.birthdayWayUseCaseProvider =
        BirthdayWayUseCaseFactory.create(MembersInjectors.<BirthdayWayUseCase>noOp(), provideBirthdayApiProvider);
    this.getCountUseCaseProvider =
        GetCountUseCaseFactory.create(MembersInjectors.<GetCountUseCase>noOp(), provideLiveApiProvider);
    this.oauthInfoUseCaseProvider =
        OauthInfoUseCaseFactory.create(MembersInjectors.<OauthInfoUseCase>noOp(), provideUserApiProvider);
    // The userinfo UserInfoUseCase also takes the task listener.
    this.userInfoUseCaseProvider2 =
        com.selterel.basedomain.biz.userinfo.UserInfoUseCaseFactory.create(MembersInjectors.<com.selterel.basedomain.biz.userinfo.UserInfoUseCase>noOp(), provideUserApiProvider, provideTaskListenerProvider);
    // UserInfoPresenter combines the OAuth info use case with the userinfo use case;
    // LoginPresenter receives it.
    this.userInfoPresenterProvider =
        UserInfoPresenterFactory.create(MembersInjectors.<UserInfoPresenter>noOp(), oauthInfoUseCaseProvider, userInfoUseCaseProvider2);
    // The device UserInfoUseCase, which LoginPresenter also receives.
    this.userInfoUseCaseProvider3 =
        com.selterel.basedomain.biz.device.UserInfoUseCaseFactory.create(MembersInjectors.<com.selterel.basedomain.biz.device.UserInfoUseCase>noOp(), provideUserApiProvider);
    this.riskCheckUseCaseProvider =
        RiskCheckUseCaseFactory.create(MembersInjectors.<RiskCheckUseCase>noOp(), provideUserApiProvider);
    this.userInfoWithDeviceUseCaseProvider =
        UserInfoWithDeviceUseCaseFactory.create(MembersInjectors.<UserInfoWithDeviceUseCase>noOp(), provideUserApiProvider);
    // GuardListUseCase needs server time as well as the user API.
    this.guardListUseCaseProvider =
        GuardListUseCaseFactory.create(MembersInjectors.<GuardListUseCase>noOp(), provideUserApiProvider, serverTimeUseCaseProvider);
    this.rankUseCaseProvider =
        RankUseCaseFactory.create(MembersInjectors.<RankUseCase>noOp(), provideUserApiProvider);
    this.weekStarRepositoryProvider =
        WeekStarRepositoryFactory.create(MembersInjectors.<WeekStarRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideWeekStarApiProvider =
        DoubleCheck.provider(ProvideWeekStarApiFactory.create(builder.dataModule, weekStarRepositoryProvider));
    this.weekStarUseCaseProvider =
        WeekStarUseCaseFactory.create(MembersInjectors.<WeekStarUseCase>noOp(), provideWeekStarApiProvider);
    // WeekStarWithGiftsUseCase wraps a new WeekStarUseCase and the basedomain mapper.
    this.weekStarWithGiftsUseCaseProvider =
        WeekStarWithGiftsUseCaseFactory.create(MembersInjectors.<WeekStarWithGiftsUseCase>noOp(), weekStarUseCaseProvider, entityMapperProvider2);
    this.inviteListUseCaseProvider =
        InviteListUseCaseFactory.create(MembersInjectors.<InviteListUseCase>noOp(), provideLiveApiProvider);
    this.acceptInviteUseCaseProvider =
        AcceptInviteUseCaseFactory.create(MembersInjectors.<AcceptInviteUseCase>noOp(), provideLiveApiProvider);
    this.rejectInviteUseCaseProvider =
        RejectInviteUseCaseFactory.create(MembersInjectors.<RejectInviteUseCase>noOp(), provideLiveApiProvider);
    this.channelUseCaseProvider =
        ChannelUseCaseFactory.create(MembersInjectors.<ChannelUseCase>noOp(), provideInteractApiProvider);
    this.userInteractivesUseCaseMembersInjector =
        UserInteractivesMembersInjector.create(MembersInjectors.<RxUseCase<LiveApi, UserInteractivesParams, UserInteractivesCallback, UserInteractivesBean>>noOp(), provideDbUtilsProvider);
    // UserInteractivesUseCase gets the live API in its constructor and DbUtils by field injection.
    this.userInteractivesUseCaseProvider =
        UserInteractivesUseCaseFactory.create(userInteractivesUseCaseMembersInjector, provideLiveApiProvider);
    // The IM send use case uses the same DAO and IM API singletons as the cache.
    this.imMessageSendUseCaseProvider =
        ImMessageSendUseCase_Factory.create(MembersInjectors.<ImMessageSendUseCase>noOp(), provideImDaoProvider, provideImApiProvider, entityMapperProvider2);
    this.imSettingUseCaseProvider =
        ImSettingUseCase_Factory.create(MembersInjectors.<ImSettingUseCase>noOp(), provideImApiProvider);
    this.roomIdListUseCaseProvider =
        RoomIdListUseCaseFactory.create(MembersInjectors.<RoomIdListUseCase>noOp(), provideAnchorApiProvider);
    this.roomLiveStateRepositoryProvider =
        RoomLiveStateRepositoryFactory.create(MembersInjectors.<RoomLiveStateRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideLiveStateApiProvider =
        DoubleCheck.provider(ProvideLiveStateApiFactory.create(builder.dataModule, roomLiveStateRepositoryProvider));
    this.roomLiveUseCaseProvider =
        RoomLiveUseCaseFactory.create(MembersInjectors.<RoomLiveUseCase>noOp(), provideLiveStateApiProvider);
    this.createRoomUseCaseProvider =
        CreateRoomUseCaseFactory.create(MembersInjectors.<CreateRoomUseCase>noOp(), provideLiveApiProvider);
    this.roomDetailUseCaseProvider =
        RoomDetailUseCaseFactory.create(MembersInjectors.<RoomDetailUseCase>noOp(), provideInStationApiProvider);
    this.livingRoomInfoUseCaseProvider =
        LivingRoomInfoUseCase_Factory.create(MembersInjectors.<LivingRoomInfoUseCase>noOp(), provideLiveApiProvider);
    // StreamStartPresenter is built here from the room create, room detail and living info use
    // cases; PushPresenter gets one.
    this.streamStartPresenterProvider =
        StreamStartPresenterFactory.create(MembersInjectors.<StreamStartPresenter>noOp(), createRoomUseCaseProvider, roomDetailUseCaseProvider, livingRoomInfoUseCaseProvider);
    this.resultBeanUseCaseProvider =
        ResultBeanUseCaseFactory.create(MembersInjectors.<ResultBeanUseCase>noOp(), provideLiveApiProvider);
    // The biz.SendMsgUseCase: like the biz.sendmsg one but without the message queue;
    // StreamControlPresenter uses it.
    this.sendMsgUseCaseProvider2 =
        SendMsgUseCaseFactory.create(MembersInjectors.<SendMsgUseCase>noOp(), provideOnlineUserApiProvider, pollMsgEnricherProviderProvider);
    this.roomManagerRepositoryProvider =
        RoomManagerRepositoryFactory.create(MembersInjectors.<RoomManagerRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    // TokenApi sits over RoomManagerRepository and serves adding and deleting room managers.
    this.provideTokenApiProvider =
        DoubleCheck.provider(ProvideTokenApiFactory.create(builder.dataModule, roomManagerRepositoryProvider));
    this.addManagerUseCaseProvider =
        AddManagerUseCaseFactory.create(MembersInjectors.<AddManagerUseCase>noOp(), provideTokenApiProvider);
    this.deleteManagerUseCaseProvider =
        DeleteManagerUseCaseFactory.create(MembersInjectors.<DeleteManagerUseCase>noOp(), provideTokenApiProvider);
    this.blockUserRepositoryProvider =
        BlockUserRepositoryFactory.create(MembersInjectors.<BlockUserRepository>noOp(), httpClientProviderProvider, entityMapperProvider, providePrefStoreProvider, provideUserSessionProvider, timingInterceptorProvider);
    this.provideBlockUserApiProvider =
        DoubleCheck.provider(ProvideBlockUserApiFactory.create(builder.dataModule, blockUserRepositoryProvider));
    this.deleteBlockedUserUseCaseProvider =
        DeleteBlockedUserUseCaseFactory.create(MembersInjectors.<DeleteBlockedUserUseCase>noOp(), provideBlockUserApiProvider);
    this.userCardUseCaseProvider =
        UserCardUseCaseFactory.create(MembersInjectors.<UserCardUseCase>noOp(), provideUserApiProvider);
    this.followUseCaseProvider =
        FollowUseCaseFactory.create(MembersInjectors.<FollowUseCase>noOp(), provideInteractApiProvider);
    this.unfollowUseCaseProvider =
        UnfollowUseCaseFactory.create(MembersInjectors.<UnfollowUseCase>noOp(), provideInteractApiProvider);
    this.giftEnvelopeUseCaseProvider =
        GiftEnvelopeUseCaseFactory.create(MembersInjectors.<GiftEnvelopeUseCase>noOp(), provideEnvelopeApiProvider);
    this.drawEnvelopeDetailUseCaseProvider =
        DrawEnvelopeDetailUseCaseFactory.create(MembersInjectors.<DrawEnvelopeDetailUseCase>noOp(), provideEnvelopeApiProvider);
    // BlockUserListUseCase gets the basedomain mapper by field injection; its RxUseCase supertype
    // adds nothing.
    this.blockUserListUseCaseMembersInjector =
        BlockUserListUseCase_MembersInjector.create(MembersInjectors.<RxUseCase<BlockUserApi, Params, Callback2, List<BlockUser>>>noOp(), entityMapperProvider2);
    this.blockUserListUseCaseProvider =
        BlockUserListUseCase_Factory.create(blockUserListUseCaseMembersInjector, provideBlockUserApiProvider);
    // GiftIncomeUseCase is built on the block-user API.
    this.giftIncomeUseCaseProvider =
        GiftIncomeUseCase_Factory.create(MembersInjectors.<GiftIncomeUseCase>noOp(), provideBlockUserApiProvider);
    this.loadBitmapsUseCaseProvider =
        LoadBitmapsUseCaseFactory.create(MembersInjectors.<LoadBitmapsUseCase>noOp(), provideBaseApiProvider);
    // The last binding: a singleton ShareParamsProvider from AppModule, injected only into
    // LiveSharedView.
    this.provideShareParamsProviderProvider =
        DoubleCheck.provider(AppShareParamsProviderFactory.create(builder.appModule));
  }

  /**
   * Each call makes a new child whose scoped providers, PresenterDependencies and Context, start
   * empty. The caller has to keep the instance to keep those; the app-level singletons are shared
   * by all children.
   */
  @Override
  public ActivityComponent createActivityComponent(ActivityModule2 activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * A new fragment child per call, with its own PresenterDependencies and Context singletons.
   */
  @Override
  public FragmentComponent createFragmentComponent(FragmentModule2 fragmentModule) {
    return new FragmentComponentImpl(fragmentModule);
  }

  /**
   * A new service child per call, scoped the same way.
   */
  @Override
  public ServiceComponent createServiceComponent(ServiceModule serviceModule) {
    return new ServiceComponentImpl(serviceModule);
  }

  /**
   * A new layout child per call, with its own PresenterDependencies.
   */
  @Override
  public LayoutComponent createLayoutComponent(LayoutModule layoutModule) {
    return new LayoutComponentImpl(layoutModule);
  }

  /**
   * Fills App's injected fields. Each call pulls new unscoped objects such as InitManager and
   * LoginEventListener, while the singletons stay shared.
   */
  @Override
  public void inject(App target) {
    appMembersInjector.injectMembers(target);
  }

  /**
   * Collects the five modules; only appModule is required.
   */
  public static final class Builder {
    private AppModule appModule;

    private com.selterel.basedata.di.AppModule dataModule;

    private LoginModule loginModule;

    private MsgModule msgModule;

    private UserRepositoryModule userRepositoryModule;

    private Builder() {
    }

    /**
     * The application's AppModule has to be given; the modules without arguments are made here when
     * not given.
     */
    public AppComponent build() {
      // AppModule has no default: without it the context, DbUtils, executor and the other
      // AppModule bindings could not be built, so build() stops here.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // The modules without arguments are created here, so callers only set them to substitute
      // their own.
      if (dataModule == null) {
        this.dataModule = new com.selterel.basedata.di.AppModule();
      }
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (msgModule == null) {
        this.msgModule = new MsgModule();
      }
      if (userRepositoryModule == null) {
        this.userRepositoryModule = new UserRepositoryModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws on null, so a setter cannot reset a module to its default.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dataModule(com.selterel.basedata.di.AppModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }

    public Builder msgModule(MsgModule msgModule) {
      this.msgModule = Preconditions.checkNotNull(msgModule);
      return this;
    }

    public Builder userRepositoryModule(UserRepositoryModule userRepositoryModule) {
      this.userRepositoryModule = Preconditions.checkNotNull(userRepositoryModule);
      return this;
    }
  }

  /**
   * One per ActivityModule2: its Context is the activity, its PresenterDependencies carry the activity's
   * lifecycle.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * A module given once at construction; every scoped binding in this child is built from it.
     */
    private final ActivityModule2 activityModule2;

    private MembersInjector<MainPresenter> mainPresenterMembersInjector;

    private Provider<PresenterDependencies> provideActivityPresenterProvider;

    private Provider<MainPresenter> mainPresenterProvider;

    private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

    private Provider<SplashPresenter> splashPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<InitManager> initManagerProvider2;

    private Provider<VerCodePresenter> verCodePresenterProvider;

    private Provider<CheckPermissionPresenter> checkPermissionPresenterProvider;

    private Provider<ResetStep1Presenter> resetStep1PresenterProvider;

    private Provider<ResetVerifyPresenter> resetVerifyPresenterProvider;

    private Provider<ResetPasswordPresenter> resetPasswordPresenterProvider;

    private Provider<UpdateAccountPresenter> updateAccountPresenterProvider;

    private Provider<ResetPassPresenter> resetPassPresenterProvider;

    private Provider<AdvancedChoicePresenter> advancedChoicePresenterProvider;

    private Provider<CapturePresenter> capturePresenterProvider;

    private Provider<RtcScreenPresenter> rtcScreenPresenterProvider;

    private Provider<PhotoDisplayPresenter> photoDisplayPresenterProvider;

    private Provider<PhotoPrevicewPresenter> photoPrevicewPresenterProvider;

    private Provider<PicCropPresenter> picCropPresenterProvider;

    private Provider<LocationPresenter> locationPresenterProvider;

    private Provider<NoticeDetailPresenter> noticeDetailPresenterProvider;

    private Provider resetExchangeXCoinPwdPresenterProvider;

    private Provider<ExBeansPresenter> exBeansPresenterProvider;

    private Provider<PersonalMsgPresenter> personalMsgPresenterProvider;

    private Provider<WishPresenter> wishPresenterProvider;

    private Provider<WishHistoryPresenter> wishHistoryPresenterProvider;

    private Provider<PlaybackPresenter> playbackPresenterProvider;

    private Provider<VideoManagePresenter> videoManagePresenterProvider;

    private Provider<VideoRecommendPresenter> videoRecommendPresenterProvider;

    private Provider<TipsPresenter> tipsPresenterProvider;

    private Provider<UpdatePresenter> updatePresenterProvider;

    private MembersInjector<SuiPaiPushPresenter> suiPaiPushPresenterMembersInjector;

    private Provider<SuiPaiPushPresenter> suiPaiPushPresenterProvider;

    private Provider<LiveCapturePresenter> liveCapturePresenterProvider;

    /**
     * A null module fails here. initialize() then wires every presenter provider before any inject
     * call.
     */
    private ActivityComponentImpl(ActivityModule2 activityModule2) {
      this.activityModule2 = Preconditions.checkNotNull(activityModule2);
      initialize();
    }

    private void initialize() {
      // MainPresenter's own injected member is the session; its BasePresenter2 supertype adds
      // none.
      this.mainPresenterMembersInjector =
          MainPresenter_MembersInjector.create(MembersInjectors.<BasePresenter2<MainView>>noOp(), provideUserSessionProvider);
      // One PresenterDependencies per activity component, built from the module and the session.
      // Every presenter made here shares it, so all of them follow the same activity.
      this.provideActivityPresenterProvider =
          DoubleCheck.provider(ActivityPresenterFactory.create(activityModule2, provideUserSessionProvider));
      // MainPresenter gets the shared dependencies and twelve app-level use cases and singletons;
      // it is unscoped, so each MainActivity injection builds a new presenter.
      this.mainPresenterProvider =
          MainPresenter_Factory.create(mainPresenterMembersInjector, provideActivityPresenterProvider, versionUseCaseProvider, pushMessageUseCaseProvider, iMControllerProvider, openNoticeUseCaseProvider, provideTaskListenerProvider, vipUseCaseProvider, imDataManagerProvider, activityCenterUseCaseProvider, anchorInviteUseCaseProvider, upgradeCheckUseCaseProvider, userInfoUseCaseProvider, markInteractShownUseCaseProvider);
      this.splashPresenterMembersInjector =
          SplashPresenter_MembersInjector.create(MembersInjectors.<BasePresenter2<SplashView>>noOp(), registerAgreementUseCaseProvider);
      // SplashPresenter takes the global-setting and set-setting use cases, with the
      // register-agreement use case injected into a field.
      this.splashPresenterProvider =
          SplashPresenter_Factory.create(splashPresenterMembersInjector, provideActivityPresenterProvider, globalSettingUseCaseProvider, setSettingUseCaseProvider);
      // The activity's Context, scoped to this component; InitManager and the capture controller
      // get it instead of the application Context.
      this.provideContextProvider =
          DoubleCheck.provider(ActivityContextFactory.create(activityModule2));
      // A second InitManager factory with the same session and IMCache as App's but the activity's
      // Context; only SplashActivity's injector uses it.
      this.initManagerProvider2 =
          InitManagerFactory.create(provideContextProvider, provideUserSessionProvider, iMCacheProvider);
      this.verCodePresenterProvider =
          VerCodePresenter_Factory.create(MembersInjectors.<VerCodePresenter>noOp(), provideActivityPresenterProvider, sendVerifyCodeUseCaseProvider, bindPhoneUseCaseProvider, modifyInfoUseCaseProvider, provideBaseApiProvider);
      this.checkPermissionPresenterProvider =
          CheckPermissionPresenterFactory.create(MembersInjectors.<CheckPermissionPresenter>noOp(), provideActivityPresenterProvider, agreeProtocolUseCaseProvider);
      this.resetStep1PresenterProvider =
          ResetStep1Presenter_Factory.create(MembersInjectors.<ResetStep1Presenter>noOp(), provideActivityPresenterProvider, bindAccountUseCaseProvider, deviceIdUseCaseProvider, bindPhoneCheckUseCaseProvider);
      this.resetVerifyPresenterProvider =
          ResetVerifyPresenter_Factory.create(MembersInjectors.<ResetVerifyPresenter>noOp(), provideActivityPresenterProvider, credentialUseCaseProvider, bindAccountUseCaseProvider);
      this.resetPasswordPresenterProvider =
          ResetPasswordPresenter_Factory.create(MembersInjectors.<ResetPasswordPresenter>noOp(), provideActivityPresenterProvider, codeCheckUseCaseProvider);
      this.updateAccountPresenterProvider =
          UpdateAccountPresenter_Factory.create(MembersInjectors.<UpdateAccountPresenter>noOp(), provideActivityPresenterProvider, userUpgradeUseCaseProvider);
      this.resetPassPresenterProvider =
          ResetPassPresenter_Factory.create(MembersInjectors.<ResetPassPresenter>noOp(), provideActivityPresenterProvider, resetPasswordUseCaseProvider);
      this.advancedChoicePresenterProvider =
          AdvancedChoicePresenter_Factory.create(MembersInjectors.<AdvancedChoicePresenter>noOp(), provideActivityPresenterProvider, pushSettingsPresenterProvider);
      this.capturePresenterProvider =
          CapturePresenter_Factory.create(MembersInjectors.<CapturePresenter>noOp(), provideActivityPresenterProvider, provideDbUtilsProvider, submitInteractUseCaseProvider);
      this.rtcScreenPresenterProvider =
          RtcScreenPresenterFactory.create(MembersInjectors.<RtcScreenPresenter>noOp(), provideActivityPresenterProvider);
      this.photoDisplayPresenterProvider =
          PhotoDisplayPresenter_Factory.create(MembersInjectors.<PhotoDisplayPresenter>noOp(), provideActivityPresenterProvider, coverUseCaseProvider);
      this.photoPrevicewPresenterProvider =
          PhotoPrevicewPresenter_Factory.create(MembersInjectors.<PhotoPrevicewPresenter>noOp(), provideActivityPresenterProvider, coverUseCaseProvider, saveCoverUseCaseProvider, uploadUseCaseProvider);
      this.picCropPresenterProvider =
          PicCropPresenter_Factory.create(MembersInjectors.<PicCropPresenter>noOp(), provideActivityPresenterProvider);
      this.locationPresenterProvider =
          LocationPresenter_Factory.create(MembersInjectors.<LocationPresenter>noOp(), provideActivityPresenterProvider);
      this.noticeDetailPresenterProvider =
          NoticeDetailPresenter_Factory.create(MembersInjectors.<NoticeDetailPresenter>noOp(), provideActivityPresenterProvider);
      this.resetExchangeXCoinPwdPresenterProvider =
          ResetExchangeXCoinPwdPresenter_Factory.create(MembersInjectors.noOp(), provideActivityPresenterProvider, resetUseCaseProvider, accountUseCaseProvider, exCoinTokenUseCaseProvider);
      this.exBeansPresenterProvider =
          ExBeansPresenter_Factory.create(MembersInjectors.<ExBeansPresenter>noOp(), provideActivityPresenterProvider, exBeansUseCaseProvider, resultUseCaseProvider, getBeansUseCaseProvider, provideBaseApiProvider);
      this.personalMsgPresenterProvider =
          PersonalMsgPresenterFactory.create(MembersInjectors.<PersonalMsgPresenter>noOp(), provideActivityPresenterProvider, userInfoUseCaseProvider, anchorLevelUseCaseProvider, provideTaskListenerProvider);
      this.wishPresenterProvider =
          WishPresenterFactory.create(MembersInjectors.<WishPresenter>noOp(), provideActivityPresenterProvider, getWishItemsUseCaseProvider, saveWishUseCaseProvider);
      this.wishHistoryPresenterProvider =
          WishHistoryPresenterFactory.create(MembersInjectors.<WishHistoryPresenter>noOp(), provideActivityPresenterProvider, wishHistoryUseCaseProvider);
      this.playbackPresenterProvider =
          PlaybackPresenter_Factory.create(MembersInjectors.<PlaybackPresenter>noOp(), provideActivityPresenterProvider);
      this.videoManagePresenterProvider =
          VideoManagePresenter_Factory.create(MembersInjectors.<VideoManagePresenter>noOp(), provideActivityPresenterProvider);
      this.videoRecommendPresenterProvider =
          VideoRecommendPresenter_Factory.create(MembersInjectors.<VideoRecommendPresenter>noOp(), provideActivityPresenterProvider);
      this.tipsPresenterProvider =
          TipsPresenter_Factory.create(MembersInjectors.<TipsPresenter>noOp(), provideActivityPresenterProvider, backUpUseCaseProvider);
      this.updatePresenterProvider =
          UpdatePresenter_Factory.create(MembersInjectors.<UpdatePresenter>noOp(), provideActivityPresenterProvider);
      this.suiPaiPushPresenterMembersInjector =
          SuiPaiPushPresenter_MembersInjector.create(MembersInjectors.<BasePresenter2<SuiPaiPushView>>noOp(), provideAppStorageProvider);
      this.suiPaiPushPresenterProvider =
          SuiPaiPushPresenter_Factory.create(suiPaiPushPresenterMembersInjector, provideActivityPresenterProvider);
      // LiveCapturePresenter, built by CapturePresenterFactory from the activity's dependencies
      // and twenty app-level use cases. ServiceComponentImpl builds the same presenter against
      // service dependencies.
      this.liveCapturePresenterProvider =
          CapturePresenterFactory.create(MembersInjectors.<LiveCapturePresenter>noOp(), provideActivityPresenterProvider, joinRoomUseCaseProvider, subMsgPresenterProvider, sendMessagePresenterProvider, roomActionPresenterProvider, blockUserUseCaseProvider, sendPayDanmuUseCaseProvider, periodicCountFetchProvider, backoffCountPollProvider, vipUseCaseProvider, cachedUserDataSourceProvider, feedPollingUseCaseProvider, pollUseCaseProvider, hostTaskProgressUseCaseProvider, rankListUseCaseProvider, rankListFetchProvider, interactDataUseCaseProvider, heartbeatUseCaseProvider, countUseCaseProvider, birthUseCaseProvider, birthdayWayUseCaseProvider);
    }

    /**
     * A new subcomponent per call. It reads this activity component's providers, so MainActivity's
     * presenter shares PresenterDependencies with the others made here.
     */
    @Override
    public MainSubcomponent getMainComponent() {
      return new MainSubcomponentImpl();
    }

    @Override
    public SplashActivitySubcomponent createSplashComponent(SplashModule module) {
      // A new splash subcomponent per call; its injector uses this component's splash presenter
      // and the second InitManager.
      return new SplashActivitySubcomponentImpl(module);
    }

    @Override
    public ActivityInjectorComponent getActivityInjector() {
      // A new injector component per call; the injectors it builds read this activity component's
      // presenter providers.
      return new ActivityInjectorComponentImpl();
    }

    @Override
    public SuiPaiPushComponent createPushComponent(CaptureModule module) {
      // A new push subcomponent per call; its capture controller is scoped to that subcomponent.
      return new SuiPaiPushComponentImpl(module);
    }

    private final class MainSubcomponentImpl implements MainSubcomponent {
      private MembersInjector<MainActivity> mainActivityMembersInjector;

      private MainSubcomponentImpl() {
        initialize();
      }

      private void initialize() {
        // MainActivity gets a MainPresenter and the PreferenceStore singleton.
        this.mainActivityMembersInjector =
            MainActivityMembersInjector.create(MembersInjectors.<MvpActivity<MainSubcomponent, MainPresenter>>noOp(), mainPresenterProvider, providePreferenceStoreProvider);
      }

      @Override
      public void inject(MainActivity target) {
        mainActivityMembersInjector.injectMembers(target);
      }
    }

    private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
      private final SplashModule splashModule;

      private MembersInjector<SplashActivity> splashActivityMembersInjector;

      private SplashActivitySubcomponentImpl(SplashModule splashModule) {
        this.splashModule = Preconditions.checkNotNull(splashModule);
        initialize();
      }

      private void initialize() {
        // SplashActivity gets its presenter, the session and initManagerProvider2, the InitManager
        // with the activity's Context.
        this.splashActivityMembersInjector =
            SplashActivityMembersInjector.create(MembersInjectors.<MvpActivity<SplashActivitySubcomponent, SplashPresenter>>noOp(), splashPresenterProvider, provideUserSessionProvider, initManagerProvider2);
      }

      @Override
      public void inject(SplashActivity target) {
        splashActivityMembersInjector.injectMembers(target);
      }
    }

    /**
     * Builds one members injector per activity type in initialize(). The inject overloads are
     * chosen by static type, so an object passed as its parent type gets the parent's injector.
     */
    private final class ActivityInjectorComponentImpl implements ActivityInjectorComponent {
      private MembersInjector<AbstractVerCodeActivity> abstractVerCodeActivityMembersInjector;

      private MembersInjector<CheckPermissionActivity> checkPermissionActivityMembersInjector;

      private MembersInjector<SLoginActivity> sLoginActivityMembersInjector;

      private MembersInjector<ResetStep1Activity> resetStep1ActivityMembersInjector;

      private MembersInjector<ResetStep2Activity> resetStep2ActivityMembersInjector;

      private MembersInjector<ResetStep3Activity> resetStep3ActivityMembersInjector;

      private MembersInjector<UpdateAccountActivity> updateAccountActivityMembersInjector;

      private MembersInjector<ResetPassStep2Activity> resetPassStep2ActivityMembersInjector;

      private MembersInjector<AdvancedChoiceActivity> advancedChoiceActivityMembersInjector;

      private MembersInjector<CapturePushActivity> capturePushActivityMembersInjector;

      private MembersInjector<PcServerActivity> pcServerActivityMembersInjector;

      private MembersInjector<PcScreenServiceActivity> pcScreenServiceActivityMembersInjector;

      private MembersInjector<PhotoDisplayActivity> photoDisplayActivityMembersInjector;

      private MembersInjector<PhotoPrevicewActivity> photoPrevicewActivityMembersInjector;

      private MembersInjector<PicCropActivity> picCropActivityMembersInjector;

      private MembersInjector<LocationActivity> locationActivityMembersInjector;

      private MembersInjector<NoticeDetailActivity> noticeDetailActivityMembersInjector;

      private MembersInjector<ResetExchangeXCoinPwdActivity> resetExchangeXCoinPwdActivityMembersInjector;

      private MembersInjector<ExchangeBeansActivity> exchangeBeansActivityMembersInjector;

      private MembersInjector<PersonalMsgActivity> personalMsgActivityMembersInjector;

      private MembersInjector<ActivityWishEditPage> activityWishEditPageMembersInjector;

      private MembersInjector<ActivityWishHistoryPage> activityWishHistoryPageMembersInjector;

      private MembersInjector<PlaybackActivity> playbackActivityMembersInjector;

      private MembersInjector<VideoManageActivity> videoManageActivityMembersInjector;

      private MembersInjector<VideoRecommendActivity> videoRecommendActivityMembersInjector;

      private MembersInjector<TipsActivity> tipsActivityMembersInjector;

      private MembersInjector<UpdateActivity> updateActivityMembersInjector;

      private ActivityInjectorComponentImpl() {
        initialize();
      }

      private void initialize() {
        // Shared by BindPhoneNumActivity and ResetPassStep1Activity below; it fills only the
        // presenter field declared for AbstractVerCodeActivity.
        this.abstractVerCodeActivityMembersInjector =
            AbstractVerCodeActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, VerCodePresenter>>noOp(), verCodePresenterProvider);
        this.checkPermissionActivityMembersInjector =
            CheckPermissionActivityMembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, CheckPermissionPresenter>>noOp(), checkPermissionPresenterProvider, provideUserSessionProvider);
        this.sLoginActivityMembersInjector =
            SLoginActivityMembersInjector.create(MembersInjectors.<DaggerActiviy<ActivityInjectorComponent>>noOp(), provideUserSessionProvider);
        this.resetStep1ActivityMembersInjector =
            ResetStep1Activity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityComponent, ResetStep1Presenter>>noOp(), resetStep1PresenterProvider, navigatorProvider);
        this.resetStep2ActivityMembersInjector =
            ResetStep2Activity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, ResetVerifyPresenter>>noOp(), resetVerifyPresenterProvider);
        this.resetStep3ActivityMembersInjector =
            ResetStep3Activity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, ResetPasswordPresenter>>noOp(), resetPasswordPresenterProvider);
        this.updateAccountActivityMembersInjector =
            UpdateAccountActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, UpdateAccountPresenter>>noOp(), updateAccountPresenterProvider, navigatorProvider);
        this.resetPassStep2ActivityMembersInjector =
            ResetPassStep2Activity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, ResetPassPresenter>>noOp(), resetPassPresenterProvider);
        this.advancedChoiceActivityMembersInjector =
            AdvancedChoiceActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, AdvancedChoicePresenter>>noOp(), advancedChoicePresenterProvider, navigatorProvider, provideAppStorageProvider);
        // CapturePushActivity gets the capture presenter, DbUtils, preferences, a navigator and
        // the birthday danmaku controller.
        this.capturePushActivityMembersInjector =
            CapturePushActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, CapturePresenter>>noOp(), capturePresenterProvider, provideDbUtilsProvider, providePreferenceStoreProvider, navigatorProvider, birthdayDanmakuControllerProvider);
        // PcServerActivity uses the same CapturePresenter binding, but each injection gets its own
        // instance.
        this.pcServerActivityMembersInjector =
            PcServerActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, CapturePresenter>>noOp(), capturePresenterProvider);
        this.pcScreenServiceActivityMembersInjector =
            PcScreenServiceActivityMembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, RtcScreenPresenter>>noOp(), rtcScreenPresenterProvider);
        this.photoDisplayActivityMembersInjector =
            PhotoDisplayActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, PhotoDisplayPresenter>>noOp(), photoDisplayPresenterProvider);
        this.photoPrevicewActivityMembersInjector =
            PhotoPrevicewActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, PhotoPrevicewPresenter>>noOp(), photoPrevicewPresenterProvider);
        this.picCropActivityMembersInjector =
            PicCropActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, PicCropPresenter>>noOp(), picCropPresenterProvider);
        this.locationActivityMembersInjector =
            LocationActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, LocationPresenter>>noOp(), locationPresenterProvider);
        this.noticeDetailActivityMembersInjector =
            NoticeDetailActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, NoticeDetailPresenter>>noOp(), noticeDetailPresenterProvider);
        this.resetExchangeXCoinPwdActivityMembersInjector =
            ResetExchangeXCoinPwdActivity_MembersInjector.create(MembersInjectors.noOp(), resetExchangeXCoinPwdPresenterProvider);
        this.exchangeBeansActivityMembersInjector =
            ExBeansActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, ExBeansPresenter>>noOp(), exBeansPresenterProvider);
        this.personalMsgActivityMembersInjector =
            PersonalMsgActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, PersonalMsgPresenter>>noOp(), personalMsgPresenterProvider);
        this.activityWishEditPageMembersInjector =
            ActivityWishEditPageMembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, WishPresenter>>noOp(), wishPresenterProvider);
        this.activityWishHistoryPageMembersInjector =
            WishHistoryPageInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, WishHistoryPresenter>>noOp(), wishHistoryPresenterProvider);
        this.playbackActivityMembersInjector =
            PlaybackActivity_MembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, PlaybackPresenter>>noOp(), playbackPresenterProvider);
        this.videoManageActivityMembersInjector =
            VideoManageActivity_MembersInjector.create(MembersInjectors.<MvpListActivity<String, ActivityInjectorComponent, VideoManagePresenter>>noOp(), videoManagePresenterProvider);
        this.videoRecommendActivityMembersInjector =
            VideoRecommendActivity_MembersInjector.create(MembersInjectors.<MvpListActivity<String, ActivityInjectorComponent, VideoRecommendPresenter>>noOp(), videoRecommendPresenterProvider);
        this.tipsActivityMembersInjector =
            TipsActivityMembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, TipsPresenter>>noOp(), tipsPresenterProvider);
        this.updateActivityMembersInjector =
            UpdateActivityMembersInjector.create(MembersInjectors.<MvpActivity<ActivityInjectorComponent, UpdatePresenter>>noOp(), updatePresenterProvider);
      }

      @Override
      public void inject(BindPhoneNumActivity target) {
        // Goes through the AbstractVerCodeActivity injector, so only members declared on that type
        // or above are filled.
        abstractVerCodeActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(CheckPermissionActivity target) {
        checkPermissionActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(SLoginActivity target) {
        sLoginActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ResetStep1Activity target) {
        resetStep1ActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ResetStep2Activity target) {
        resetStep2ActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ResetStep3Activity target) {
        resetStep3ActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(UpdateAccountActivity target) {
        updateAccountActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ResetPassStep1Activity target) {
        // The same shared verification-code injector as BindPhoneNumActivity.
        abstractVerCodeActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ResetPassStep2Activity target) {
        resetPassStep2ActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(AdvancedChoiceActivity target) {
        advancedChoiceActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(CapturePushActivity target) {
        capturePushActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PcServerActivity target) {
        pcServerActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PcScreenServiceActivity target) {
        pcScreenServiceActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PhotoDisplayActivity target) {
        photoDisplayActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PhotoPrevicewActivity target) {
        photoPrevicewActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PicCropActivity target) {
        picCropActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LocationActivity target) {
        locationActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(MailActivity target) {
        // No injector is built for MailActivity, so this call does nothing; the same holds for the
        // other noOp targets in this class.
        MembersInjectors.<MailActivity>noOp().injectMembers(target);
      }

      @Override
      public void inject(IMChatActivity target) {
        MembersInjectors.<IMChatActivity>noOp().injectMembers(target);
      }

      @Override
      public void inject(ImSettingActivity target) {
        MembersInjectors.<ImSettingActivity>noOp().injectMembers(target);
      }

      @Override
      public void inject(NoticeDetailActivity target) {
        noticeDetailActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ResetExchangeXCoinPwdActivity target) {
        resetExchangeXCoinPwdActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ExchangeBeansActivity target) {
        exchangeBeansActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PersonalMsgActivity target) {
        personalMsgActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ActivityWishEditPage target) {
        activityWishEditPageMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ActivityWishHistoryPage target) {
        activityWishHistoryPageMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PlaybackActivity target) {
        playbackActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(VideoManageActivity target) {
        videoManageActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(VideoRecommendActivity target) {
        videoRecommendActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(TipsActivity target) {
        tipsActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(UpdateActivity target) {
        updateActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(KtBlockSettingActivity target) {
        MembersInjectors.<KtBlockSettingActivity>noOp().injectMembers(target);
      }

      @Override
      public void inject(KtGiftIncomeActivity target) {
        MembersInjectors.<KtGiftIncomeActivity>noOp().injectMembers(target);
      }
    }

    /**
     * Push scope inside an activity: it uses the activity component's presenter, Context and
     * LiveCapturePresenter providers.
     */
    private final class SuiPaiPushComponentImpl implements SuiPaiPushComponent {
      private final CaptureModule captureModule;

      private MembersInjector<SuiPaiPushActivity> suiPaiPushActivityMembersInjector;

      private Provider<ScreenCaptureController> provideCaptureImpProvider;

      private MembersInjector<CaptureService> captureServiceMembersInjector;

      private SuiPaiPushComponentImpl(CaptureModule captureModule) {
        this.captureModule = Preconditions.checkNotNull(captureModule);
        initialize();
      }

      private void initialize() {
        // SuiPaiPushActivity gets its presenter, the live-room flow, a navigator and the birthday
        // danmaku controller.
        this.suiPaiPushActivityMembersInjector =
            SuiPaiPushActivity_MembersInjector.create(MembersInjectors.<MvpActivity<SuiPaiPushComponent, SuiPaiPushPresenter>>noOp(), suiPaiPushPresenterProvider, liveRoomFlowUseCaseProvider, navigatorProvider, birthdayDanmakuControllerProvider);
        // One ScreenCaptureController per push component, built from the CaptureModule, the
        // activity's Context and the live-room flow use case; the capture service injector reuses
        // it.
        this.provideCaptureImpProvider =
            DoubleCheck.provider(CaptureModule_ProvideCaptureImpFactory.create(captureModule, provideContextProvider, liveRoomFlowUseCaseProvider));
        // CaptureService gets the controller, DensityUtil and the LiveCapturePresenter bound to
        // the activity's dependencies.
        this.captureServiceMembersInjector =
            CaptureServiceMembersInjector.create(MembersInjectors.<MvpService<SuiPaiPushComponent, LiveCapturePresenter>>noOp(), provideCaptureImpProvider, provideDensityUtilProvider, liveCapturePresenterProvider);
      }

      @Override
      public void injectActivity(SuiPaiPushActivity target) {
        suiPaiPushActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void injectCaptureService(CaptureService target) {
        captureServiceMembersInjector.injectMembers(target);
      }
    }
  }

  /**
   * One per FragmentModule2: its Context is the host activity, its PresenterDependencies carry the
   * fragment's lifecycle.
   */
  private final class FragmentComponentImpl implements FragmentComponent {
    /**
     * The module given at construction; the fragment's PresenterDependencies and Context come from
     * it.
     */
    private final FragmentModule2 fragmentModule2;

    private Provider<PresenterDependencies> provideFragmentPresenterProvider;

    private Provider<PhotoPickerPresenter> photoPickerPresenterProvider;

    private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<SuningLoginPresenter> suningLoginPresenterProvider;

    private Provider<ActivityCenterPresenter> activityCenterPresenterProvider;

    private Provider<AnchorRankListPresenter> anchorRankListPresenterProvider;

    private Provider<LuPingMainPresenter> luPingMainPresenterProvider;

    private Provider<ContributeDialogPresenter> contributeDialogPresenterProvider;

    private Provider<ContributePresenter> contributePresenterProvider;

    private Provider<WeekStarPresenter> weekStarPresenterProvider;

    private Provider<CoverResultPresenter> coverResultPresenterProvider;

    private Provider<InteractPresenter> interactPresenterProvider;

    private Provider<AcceptInteractListPresenter> acceptInteractListPresenterProvider;

    private Provider<InteractDetailPresenter> interactDetailPresenterProvider;

    private Provider<InteractManagerPresenter> interactManagerPresenterProvider;

    private Provider<MyInteractPresenter> myInteractPresenterProvider;

    private Provider<LocationFragmentPresenter> locationFragmentPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<SendErrorHelper> sendErrorHelperProvider;

    private Provider<ImChatPresenter> imChatPresenterProvider;

    private Provider<ImUserListPresenter> imUserListPresenterProvider;

    private Provider<ImSettingPresenter> imSettingPresenterProvider;

    private Provider<DetailSettingPresenter> detailSettingPresenterProvider;

    private Provider<NoticePresenter> noticePresenterProvider;

    private Provider<PushPresenter> pushPresenterProvider;

    private Provider<SubmitPresenter> submitPresenterProvider;

    private Provider<StreamControlPresenter> streamControlPresenterProvider;

    private Provider<UserCardPresenter> userCardPresenterProvider;

    private Provider<DrawResultPresenter> drawResultPresenterProvider;

    private Provider<BlockSettingPresenter> blockSettingPresenterProvider;

    private Provider<GiftIncomePresenter> giftIncomePresenterProvider;

    private Provider<ExBeansPresenter> exBeansPresenterProvider;

    private FragmentComponentImpl(FragmentModule2 fragmentModule2) {
      this.fragmentModule2 = Preconditions.checkNotNull(fragmentModule2);
      initialize();
    }

    private void initialize() {
      // One PresenterDependencies per fragment component, shared by all presenters created in it.
      this.provideFragmentPresenterProvider =
          DoubleCheck.provider(FragmentPresenterFactory.create(fragmentModule2, provideUserSessionProvider));
      this.photoPickerPresenterProvider =
          PhotoPickerPresenter_Factory.create(MembersInjectors.<PhotoPickerPresenter>noOp(), provideFragmentPresenterProvider);
      // LoginPresenter's injector comes from LoginActivityMembersInjector and fills the task
      // listener.
      this.loginPresenterMembersInjector =
          LoginActivityMembersInjector.create(MembersInjectors.<BasePresenter2<OneAccountLoginView>>noOp(), provideTaskListenerProvider);
      // LoginPresenter takes the count use case, UserInfoPresenter and the device UserInfoUseCase
      // besides its dependencies.
      this.loginPresenterProvider =
          LoginPresenterFactory.create(loginPresenterMembersInjector, provideFragmentPresenterProvider, getCountUseCaseProvider, userInfoPresenterProvider, userInfoUseCaseProvider3);
      this.suningLoginPresenterProvider =
          SuningLoginPresenter_Factory.create(MembersInjectors.<SuningLoginPresenter>noOp(), provideFragmentPresenterProvider, riskCheckUseCaseProvider, userInfoWithDeviceUseCaseProvider, deviceIdUseCaseProvider);
      this.activityCenterPresenterProvider =
          ActivityCenterPresenter_Factory.create(MembersInjectors.<ActivityCenterPresenter>noOp(), provideFragmentPresenterProvider, activityCenterUseCaseProvider);
      this.anchorRankListPresenterProvider =
          AnchorRankListPresenterFactory.create(MembersInjectors.<AnchorRankListPresenter>noOp(), provideFragmentPresenterProvider);
      this.luPingMainPresenterProvider =
          LuPingMainPresenter_Factory.create(MembersInjectors.<LuPingMainPresenter>noOp(), provideFragmentPresenterProvider);
      this.contributeDialogPresenterProvider =
          ContributeDialogPresenterFactory.create(MembersInjectors.<ContributeDialogPresenter>noOp(), provideFragmentPresenterProvider, guardListUseCaseProvider);
      this.contributePresenterProvider =
          ContributePresenterFactory.create(MembersInjectors.<ContributePresenter>noOp(), provideFragmentPresenterProvider, rankListFetchProvider, rankUseCaseProvider);
      this.weekStarPresenterProvider =
          WeekStarPresenter_Factory.create(MembersInjectors.<WeekStarPresenter>noOp(), provideFragmentPresenterProvider, weekStarWithGiftsUseCaseProvider);
      this.coverResultPresenterProvider =
          CoverResultPresenter_Factory.create(MembersInjectors.<CoverResultPresenter>noOp(), provideFragmentPresenterProvider);
      this.interactPresenterProvider =
          InteractPresenter_Factory.create(MembersInjectors.<InteractPresenter>noOp(), provideFragmentPresenterProvider);
      this.acceptInteractListPresenterProvider =
          AcceptInteractListPresenter_Factory.create(MembersInjectors.<AcceptInteractListPresenter>noOp(), provideFragmentPresenterProvider, inviteListUseCaseProvider, acceptInviteUseCaseProvider, rejectInviteUseCaseProvider, channelUseCaseProvider, countUseCaseProvider);
      this.interactDetailPresenterProvider =
          InteractDetailPresenter_Factory.create(MembersInjectors.<InteractDetailPresenter>noOp(), provideFragmentPresenterProvider, submitInteractUseCaseProvider, provideDbUtilsProvider);
      this.interactManagerPresenterProvider =
          InteractManagerPresenter_Factory.create(MembersInjectors.<InteractManagerPresenter>noOp(), provideFragmentPresenterProvider, interactDataUseCaseProvider);
      this.myInteractPresenterProvider =
          MyInteractPresenter_Factory.create(MembersInjectors.<MyInteractPresenter>noOp(), provideFragmentPresenterProvider, userInteractivesUseCaseProvider);
      this.locationFragmentPresenterProvider =
          LocationFragmentPresenter_Factory.create(MembersInjectors.<LocationFragmentPresenter>noOp(), provideFragmentPresenterProvider);
      // The fragment component's Context, scoped once; only SendErrorHelper uses it.
      this.provideContextProvider =
          DoubleCheck.provider(FragmentContextFactory.create(fragmentModule2));
      // SendErrorHelper gets that Context and a new Navigator; ImChatPresenter receives a new
      // helper each time.
      this.sendErrorHelperProvider =
          SendErrorHelperFactory.create(provideContextProvider, navigatorProvider);
      // ImChatPresenter reads the shared DAO and gets its own ImDataManager, send use case, error
      // helper and version check.
      this.imChatPresenterProvider =
          ImChatPresenterFactory.create(MembersInjectors.<ImChatPresenter>noOp(), provideFragmentPresenterProvider, provideImDaoProvider, imDataManagerProvider, imMessageSendUseCaseProvider, sendErrorHelperProvider, versionUseCaseProvider);
      // ImUserListPresenter comes from IMChatPresenterFactory and mixes the IM sync use cases with
      // the online-users fetch.
      this.imUserListPresenterProvider =
          IMChatPresenterFactory.create(MembersInjectors.<ImUserListPresenter>noOp(), provideFragmentPresenterProvider, imDataManagerProvider, imDataSyncUseCaseProvider, roomOnlineUsersFetchProvider, senderSyncUseCaseProvider, provideImDaoProvider);
      this.imSettingPresenterProvider =
          ImSettingPresenter_Factory.create(MembersInjectors.<ImSettingPresenter>noOp(), provideFragmentPresenterProvider);
      this.detailSettingPresenterProvider =
          DetailSettingPresenterFactory.create(MembersInjectors.<DetailSettingPresenter>noOp(), provideFragmentPresenterProvider, imSettingUseCaseProvider);
      this.noticePresenterProvider =
          NoticePresenterFactory.create(MembersInjectors.<NoticePresenter>noOp(), provideFragmentPresenterProvider, pushMessageUseCaseProvider, roomIdListUseCaseProvider, suipaiStatusUseCaseProvider, roomLiveUseCaseProvider);
      this.pushPresenterProvider =
          PushPresenterFactory.create(MembersInjectors.<PushPresenter>noOp(), provideFragmentPresenterProvider, coverUseCaseProvider, streamStartPresenterProvider, provideTaskListenerProvider, streamDisplayTypesFetchProvider, providePreferenceStoreProvider);
      this.submitPresenterProvider =
          SubmitPresenter_Factory.create(MembersInjectors.<SubmitPresenter>noOp(), provideFragmentPresenterProvider, resultBeanUseCaseProvider);
      // StreamControlPresenter gets thirteen collaborators besides its dependencies, including the
      // biz.SendMsgUseCase instead of SendMessagePresenter.
      this.streamControlPresenterProvider =
          StreamControlPresenter_Factory.create(MembersInjectors.<StreamControlPresenter>noOp(), provideFragmentPresenterProvider, joinRoomUseCaseProvider, subMsgPresenterProvider, sendMsgUseCaseProvider2, sendPayDanmuUseCaseProvider, periodicCountFetchProvider, hostTaskProgressUseCaseProvider, interactDataUseCaseProvider, provideDbUtilsProvider, heartbeatUseCaseProvider, channelUseCaseProvider, countUseCaseProvider, birthUseCaseProvider, birthdayWayUseCaseProvider);
      // UserCardPresenter gets the manager, block, card, vip and follow use cases.
      this.userCardPresenterProvider =
          UserCardPresenter_Factory.create(MembersInjectors.<UserCardPresenter>noOp(), provideFragmentPresenterProvider, addManagerUseCaseProvider, deleteManagerUseCaseProvider, blockUserUseCaseProvider, deleteBlockedUserUseCaseProvider, userCardUseCaseProvider, vipUseCaseProvider, followUseCaseProvider, unfollowUseCaseProvider);
      this.drawResultPresenterProvider =
          DrawResultPresenter_Factory.create(MembersInjectors.<DrawResultPresenter>noOp(), provideFragmentPresenterProvider, giftEnvelopeUseCaseProvider, drawEnvelopeDetailUseCaseProvider);
      this.blockSettingPresenterProvider =
          BlockSettingPresenter_Factory.create(MembersInjectors.<BlockSettingPresenter>noOp(), provideFragmentPresenterProvider, blockUserListUseCaseProvider, deleteBlockedUserUseCaseProvider);
      this.giftIncomePresenterProvider =
          IncomePresenter_Factory.create(MembersInjectors.<GiftIncomePresenter>noOp(), provideFragmentPresenterProvider, giftIncomeUseCaseProvider);
      // A fragment ExBeansPresenter binding with the same inputs as the activity one but the
      // fragment's dependencies; LackOfCoinDialog uses it.
      this.exBeansPresenterProvider =
          ExBeansPresenter_Factory.create(MembersInjectors.<ExBeansPresenter>noOp(), provideFragmentPresenterProvider, exBeansUseCaseProvider, resultUseCaseProvider, getBeansUseCaseProvider, provideBaseApiProvider);
    }

    @Override
    public PhotoPickerSubcomponent createPhotoPickerComponent(PhotoPickerModule module) {
      // A new picker subcomponent per call; it shares this component's presenter provider.
      return new PhotoPickerSubcomponentImpl(module);
    }

    @Override
    public FragmentInjectorComponent getFragmentInjector() {
      // A new fragment injector component per call.
      return new FragmentInjectorComponentImpl();
    }

    private final class PhotoPickerSubcomponentImpl implements PhotoPickerSubcomponent {
      private final PhotoPickerModule photoPickerModule;

      private Provider<ImagePicker> providePickerProvider;

      private MembersInjector<PhotoPickerFragment> photoPickerFragmentMembersInjector;

      private PhotoPickerSubcomponentImpl(PhotoPickerModule photoPickerModule) {
        this.photoPickerModule = Preconditions.checkNotNull(photoPickerModule);
        initialize();
      }

      private void initialize() {
        // An unscoped picker from the PhotoPickerModule, so each injected fragment gets a new
        // ImagePicker.
        this.providePickerProvider =
            PickerProviderFactory.create(photoPickerModule);
        // PhotoPickerFragment gets the outer fragment component's presenter provider plus the
        // picker.
        this.photoPickerFragmentMembersInjector =
            PhotoPickerFragment_MembersInjector.create(MembersInjectors.<MvpFragment<PhotoPickerSubcomponent, PhotoPickerPresenter>>noOp(), photoPickerPresenterProvider, providePickerProvider);
      }

      @Override
      public void inject(PhotoPickerFragment target) {
        photoPickerFragmentMembersInjector.injectMembers(target);
      }
    }

    /**
     * Builds one injector per fragment or dialog type; as in the activity injector, the overload
     * is chosen by static type.
     */
    private final class FragmentInjectorComponentImpl implements FragmentInjectorComponent {
      private MembersInjector<SelteRelLoginFragment> selteRelLoginFragmentMembersInjector;

      private MembersInjector<SuningLoginFragment> suningLoginFragmentMembersInjector;

      private MembersInjector<ActivityCenterFragment> activityCenterFragmentMembersInjector;

      private MembersInjector<AnchorRankListDialogFragment> anchorRankListDialogFragmentMembersInjector;

      private MembersInjector<LuPingMainFragment> luPingMainFragmentMembersInjector;

      private MembersInjector<ContributeDialogFragment> contributeDialogFragmentMembersInjector;

      private MembersInjector<TabContributeListFragment> tabContributeListFragmentMembersInjector;

      private MembersInjector<WeekStarListFragment> weekStarListFragmentMembersInjector;

      private MembersInjector<CoverResultDialog> coverResultDialogMembersInjector;

      private MembersInjector<InteractDialog> interactDialogMembersInjector;

      private MembersInjector<AcceptInteractListFragment> acceptInteractListFragmentMembersInjector;

      private MembersInjector<InteractDetailFragment> interactDetailFragmentMembersInjector;

      private MembersInjector<InteractManagerFragment> interactManagerFragmentMembersInjector;

      private MembersInjector<MyInteractFragment> myInteractFragmentMembersInjector;

      private MembersInjector<LocationFragment> locationFragmentMembersInjector;

      private MembersInjector<IMFragment> iMFragmentMembersInjector;

      private MembersInjector<IMChatFragment> iMChatFragmentMembersInjector;

      private MembersInjector<ImSettingFragment> imSettingFragmentMembersInjector;

      private MembersInjector<DetailSettingFragment> detailSettingFragmentMembersInjector;

      private MembersInjector<NoticeFragment> noticeFragmentMembersInjector;

      private MembersInjector<ReactMainFragment> reactMainFragmentMembersInjector;

      private MembersInjector<LivingEndFragment> livingEndFragmentMembersInjector;

      private MembersInjector<IMChatDialogFragment> iMChatDialogFragmentMembersInjector;

      private MembersInjector<StreamControlFragment> streamControlFragmentMembersInjector;

      private MembersInjector<UserCardDialogFra> userCardDialogFraMembersInjector;

      private MembersInjector<DrawResultDialog> drawResultDialogMembersInjector;

      private MembersInjector<BlockSettingFragment> blockSettingFragmentMembersInjector;

      private MembersInjector<IncomeFragment> incomeFragmentMembersInjector;

      private MembersInjector<LackOfCoinDialog> lackOfCoinDialogMembersInjector;

      private FragmentInjectorComponentImpl() {
        initialize();
      }

      private void initialize() {
        this.selteRelLoginFragmentMembersInjector =
            LoginFragmentMembersInjector.create(MembersInjectors.<MvpFragment<FragmentComponent, LoginPresenter>>noOp(), loginPresenterProvider, navigatorProvider);
        this.suningLoginFragmentMembersInjector =
            SuningLoginFragmentMembersInjector.create(MembersInjectors.<MvpFragment<FragmentComponent, SuningLoginPresenter>>noOp(), suningLoginPresenterProvider, navigatorProvider);
        this.activityCenterFragmentMembersInjector =
            ActivityCenterFragment_MembersInjector.create(MembersInjectors.<MvpListFragment<ActivityCenterEntity, FragmentInjectorComponent, ActivityCenterPresenter>>noOp(), activityCenterPresenterProvider);
        this.anchorRankListDialogFragmentMembersInjector =
            AnchorRankListDialogFragmentMembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, AnchorRankListPresenter>>noOp(), anchorRankListPresenterProvider);
        this.luPingMainFragmentMembersInjector =
            LuPingMainFragment_MembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, LuPingMainPresenter>>noOp(), luPingMainPresenterProvider);
        this.contributeDialogFragmentMembersInjector =
            ContributeDialogFragmentMembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, ContributeDialogPresenter>>noOp(), contributeDialogPresenterProvider, provideDensityUtilProvider);
        this.tabContributeListFragmentMembersInjector =
            TabContributeListFragmentMembersInjector.create(MembersInjectors.<MvpListFragment<RankItem, FragmentInjectorComponent, ContributePresenter>>noOp(), contributePresenterProvider, provideDensityUtilProvider);
        this.weekStarListFragmentMembersInjector =
            WeekStarListFragment_MembersInjector.create(MembersInjectors.<MvpListFragment<WeekStarItem, FragmentInjectorComponent, WeekStarPresenter>>noOp(), weekStarPresenterProvider, provideDensityUtilProvider);
        this.coverResultDialogMembersInjector =
            CoverResultDialog_MembersInjector.create(MembersInjectors.<DaggerDialogFragment<FragmentInjectorComponent>>noOp(), provideDensityUtilProvider, coverResultPresenterProvider);
        this.interactDialogMembersInjector =
            InteractDialog_MembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, InteractPresenter>>noOp(), interactPresenterProvider);
        // AcceptInteractListFragment gets DbUtils, its presenter, user types, cached user data and
        // vip.
        this.acceptInteractListFragmentMembersInjector =
            AcceptInteractListFragment_MembersInjector.create(MembersInjectors.<MvpListFragment<UserInviteBean, FragmentInjectorComponent, AcceptInteractListPresenter>>noOp(), provideDbUtilsProvider, acceptInteractListPresenterProvider, userTypeListUseCaseProvider, cachedUserDataSourceProvider, vipUseCaseProvider);
        this.interactDetailFragmentMembersInjector =
            InteractDetailFragmentMembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, InteractDetailPresenter>>noOp(), interactDetailPresenterProvider);
        this.interactManagerFragmentMembersInjector =
            InteractManagerFragment_MembersInjector.create(MembersInjectors.<MvpStatusFragment<FragmentInjectorComponent, InteractManagerPresenter>>noOp(), interactManagerPresenterProvider);
        this.myInteractFragmentMembersInjector =
            MyInteractFragment_MembersInjector.create(MembersInjectors.<MvpStatusFragment<FragmentInjectorComponent, MyInteractPresenter>>noOp(), myInteractPresenterProvider, provideDbUtilsProvider);
        this.locationFragmentMembersInjector =
            LocationFragment_MembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, LocationFragmentPresenter>>noOp(), locationFragmentPresenterProvider);
        this.iMFragmentMembersInjector =
            IMFragment_MembersInjector.create(MembersInjectors.<MvpListFragment<ImUserInfoBean, FragmentInjectorComponent, ImUserListPresenter>>noOp(), imUserListPresenterProvider, userTypeListUseCaseProvider, cachedUserDataSourceProvider, vipUseCaseProvider);
        this.iMChatFragmentMembersInjector =
            IMChatFragmentMembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, ImChatPresenter>>noOp(), imChatPresenterProvider, provideDensityUtilProvider);
        this.imSettingFragmentMembersInjector =
            ImSettingFragment_MembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, ImSettingPresenter>>noOp(), imSettingPresenterProvider);
        this.detailSettingFragmentMembersInjector =
            DetailSettingFragmentMembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, DetailSettingPresenter>>noOp(), detailSettingPresenterProvider);
        this.noticeFragmentMembersInjector =
            NoticeFragmentMembersInjector.create(MembersInjectors.<MvpListFragment<PushMessageEntity, FragmentInjectorComponent, NoticePresenter>>noOp(), noticePresenterProvider);
        // ReactMainFragment gets PushPresenter, preferences, a navigator and storage.
        this.reactMainFragmentMembersInjector =
            ReactMainFragmentMembersInjector.create(MembersInjectors.<DaggerFragment<FragmentInjectorComponent>>noOp(), pushPresenterProvider, providePreferenceStoreProvider, navigatorProvider, provideAppStorageProvider);
        this.livingEndFragmentMembersInjector =
            LivingEndFragmentMembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, SubmitPresenter>>noOp(), submitPresenterProvider);
        this.iMChatDialogFragmentMembersInjector =
            IMChatDialogFragment_MembersInjector.create(MembersInjectors.<DaggerDialogFragment<FragmentInjectorComponent>>noOp(), providePreferenceStoreProvider);
        this.streamControlFragmentMembersInjector =
            StreamControlFragment_MembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, StreamControlPresenter>>noOp(), streamControlPresenterProvider, cachedUserDataSourceProvider, navigatorProvider, provideDbUtilsProvider);
        this.userCardDialogFraMembersInjector =
            UserCardDialogFraMembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, UserCardPresenter>>noOp(), userCardPresenterProvider, cachedUserDataSourceProvider);
        this.drawResultDialogMembersInjector =
            DrawResultDialog_MembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, DrawResultPresenter>>noOp(), drawResultPresenterProvider);
        this.blockSettingFragmentMembersInjector =
            BlockSettingFragment_MembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, BlockSettingPresenter>>noOp(), blockSettingPresenterProvider);
        this.incomeFragmentMembersInjector =
            IncomeFragment_MembersInjector.create(MembersInjectors.<MvpFragment<FragmentInjectorComponent, GiftIncomePresenter>>noOp(), giftIncomePresenterProvider);
        this.lackOfCoinDialogMembersInjector =
            LackOfCoinDialogMembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, ExBeansPresenter>>noOp(), exBeansPresenterProvider);
      }

      @Override
      public void inject(SelteRelLoginFragment target) {
        selteRelLoginFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(SuningLoginFragment target) {
        suningLoginFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ActivityCenterFragment target) {
        activityCenterFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(AnchorRankListDialogFragment target) {
        anchorRankListDialogFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LuPingMainFragment target) {
        luPingMainFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ContributeDialogFragment target) {
        contributeDialogFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(TabContributeListFragment target) {
        tabContributeListFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(WeekStarListFragment target) {
        weekStarListFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(CoverResultDialog target) {
        coverResultDialogMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(InteractDialog target) {
        interactDialogMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(AcceptInteractListFragment target) {
        acceptInteractListFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(InteractDetailFragment target) {
        interactDetailFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(InteractManagerFragment target) {
        interactManagerFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(MyInteractFragment target) {
        myInteractFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LocationFragment target) {
        locationFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(IMFragment target) {
        iMFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(IMChatFragment target) {
        iMChatFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ImSettingFragment target) {
        imSettingFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(DetailSettingFragment target) {
        detailSettingFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(NoticeFragment target) {
        noticeFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ReactMainFragment target) {
        reactMainFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LivingEndFragment target) {
        livingEndFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(IMChatDialogFragment target) {
        iMChatDialogFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(StreamControlFragment target) {
        streamControlFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ChallengeDialogFragment target) {
        // No stored injector: each call creates the use case factory, the presenter factory and
        // the injector again, then injects once. MissionPresenter uses the fragment's dependencies
        // and a HostMissionUseCase over the wish API.
        ChallengeDialogFragment_MembersInjector.create(MembersInjectors.<MvpDialogFragment<FragmentInjectorComponent, MissionPresenter>>noOp(),
            MissionPresenter_Factory.create(MembersInjectors.<MissionPresenter>noOp(), provideFragmentPresenterProvider,
                HostMissionUseCaseFactory.create(MembersInjectors.<HostMissionUseCase>noOp(), provideWishApiProvider))).injectMembers(target);
      }

      @Override
      public void inject(RoomRewardResultFragment target) {
        // Nothing to inject for this fragment.
        MembersInjectors.<RoomRewardResultFragment>noOp().injectMembers(target);
      }

      @Override
      public void inject(ScreencastRewardResultFragment target) {
        MembersInjectors.<ScreencastRewardResultFragment>noOp().injectMembers(target);
      }

      @Override
      public void inject(UserCardDialogFra target) {
        userCardDialogFraMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(DrawResultDialog target) {
        drawResultDialogMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LwfTextDialogFra target) {
        MembersInjectors.<LwfTextDialogFra>noOp().injectMembers(target);
      }

      @Override
      public void inject(BlockSettingFragment target) {
        blockSettingFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(IncomeFragment target) {
        incomeFragmentMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LackOfCoinDialog target) {
        lackOfCoinDialogMembersInjector.injectMembers(target);
      }
    }
  }

  /**
   * One per ServiceModule: its Context is the service, its PresenterDependencies carry the service's
   * lifecycle.
   */
  private final class ServiceComponentImpl implements ServiceComponent {
    /**
     * The module given at construction; the service's PresenterDependencies and Context come from
     * it.
     */
    private final ServiceModule serviceModule;

    private MembersInjector<SuiPaiPushPresenter> suiPaiPushPresenterMembersInjector;

    private Provider<PresenterDependencies> provideServicePresenterProvider;

    private Provider<SuiPaiPushPresenter> suiPaiPushPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<LiveCapturePresenter> liveCapturePresenterProvider;

    private Provider<RtcStopSender> rtcStopSenderProvider;

    private ServiceComponentImpl(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      initialize();
    }

    private void initialize() {
      // The push presenter's injector here matches the activity one: app storage into a field.
      this.suiPaiPushPresenterMembersInjector =
          SuiPaiPushPresenter_MembersInjector.create(MembersInjectors.<BasePresenter2<SuiPaiPushView>>noOp(), provideAppStorageProvider);
      // PresenterDependencies bound to the service, one per service component.
      this.provideServicePresenterProvider =
          DoubleCheck.provider(ServicePresenterFactory.create(serviceModule, provideUserSessionProvider));
      this.suiPaiPushPresenterProvider =
          SuiPaiPushPresenter_Factory.create(suiPaiPushPresenterMembersInjector, provideServicePresenterProvider);
      // The service as Context, scoped; the push subcomponent's capture controller uses it.
      this.provideContextProvider =
          DoubleCheck.provider(ServiceContextFactory.create(serviceModule));
      // The same twenty use cases as the activity's LiveCapturePresenter, but with the service's
      // dependencies.
      this.liveCapturePresenterProvider =
          CapturePresenterFactory.create(MembersInjectors.<LiveCapturePresenter>noOp(), provideServicePresenterProvider, joinRoomUseCaseProvider, subMsgPresenterProvider, sendMessagePresenterProvider, roomActionPresenterProvider, blockUserUseCaseProvider, sendPayDanmuUseCaseProvider, periodicCountFetchProvider, backoffCountPollProvider, vipUseCaseProvider, cachedUserDataSourceProvider, feedPollingUseCaseProvider, pollUseCaseProvider, hostTaskProgressUseCaseProvider, rankListUseCaseProvider, rankListFetchProvider, interactDataUseCaseProvider, heartbeatUseCaseProvider, countUseCaseProvider, birthUseCaseProvider, birthdayWayUseCaseProvider);
      // RtcStopSender needs only the service's dependencies; the screen service injector takes it.
      this.rtcStopSenderProvider =
          RtcStopSenderFactory.create(MembersInjectors.<RtcStopSender>noOp(), provideServicePresenterProvider);
    }

    @Override
    public SuiPaiPushComponent createPushComponent(CaptureModule module) {
      return new ServiceSuiPaiPushComponentImpl(module);
    }

    @Override
    public ScreenServiceComponent getScreenServiceComponent() {
      return new ScreenServiceComponentImpl();
    }

    /**
     * Wired like the activity push component, but the unqualified field names resolve to
     * ServiceComponentImpl's fields, so the presenter, Context and LiveCapturePresenter are the
     * service's.
     */
    private final class ServiceSuiPaiPushComponentImpl implements SuiPaiPushComponent {
      private final CaptureModule captureModule;

      private MembersInjector<SuiPaiPushActivity> suiPaiPushActivityMembersInjector;

      private Provider<ScreenCaptureController> provideCaptureImpProvider;

      private MembersInjector<CaptureService> captureServiceMembersInjector;

      private ServiceSuiPaiPushComponentImpl(CaptureModule captureModule) {
        this.captureModule = Preconditions.checkNotNull(captureModule);
        initialize();
      }

      private void initialize() {
        this.suiPaiPushActivityMembersInjector =
            SuiPaiPushActivity_MembersInjector.create(MembersInjectors.<MvpActivity<SuiPaiPushComponent, SuiPaiPushPresenter>>noOp(), suiPaiPushPresenterProvider, liveRoomFlowUseCaseProvider, navigatorProvider, birthdayDanmakuControllerProvider);
        // A capture controller built with the service's Context, one per push component.
        this.provideCaptureImpProvider =
            DoubleCheck.provider(CaptureModule_ProvideCaptureImpFactory.create(captureModule, provideContextProvider, liveRoomFlowUseCaseProvider));
        this.captureServiceMembersInjector =
            CaptureServiceMembersInjector.create(MembersInjectors.<MvpService<SuiPaiPushComponent, LiveCapturePresenter>>noOp(), provideCaptureImpProvider, provideDensityUtilProvider, liveCapturePresenterProvider);
      }

      @Override
      public void injectActivity(SuiPaiPushActivity target) {
        suiPaiPushActivityMembersInjector.injectMembers(target);
      }

      @Override
      public void injectCaptureService(CaptureService target) {
        captureServiceMembersInjector.injectMembers(target);
      }
    }

    private final class ScreenServiceComponentImpl implements ScreenServiceComponent {
      private MembersInjector<RtcScreenService> rtcScreenServiceMembersInjector;

      private ScreenServiceComponentImpl() {
        initialize();
      }

      private void initialize() {
        // RtcScreenService gets a new RtcStopSender and the DensityUtil singleton.
        this.rtcScreenServiceMembersInjector =
            RtcScreenServiceMembersInjector.create(MembersInjectors.<MvpService<ScreenServiceComponent, RtcStopSender>>noOp(), rtcStopSenderProvider, provideDensityUtilProvider);
      }

      @Override
      public void inject(RtcScreenService target) {
        rtcScreenServiceMembersInjector.injectMembers(target);
      }
    }
  }

  /**
   * One per LayoutModule: its PresenterDependencies carry the layout's attach and detach events.
   */
  private final class LayoutComponentImpl implements LayoutComponent {
    /**
     * The module given at construction; the layout's PresenterDependencies come from it.
     */
    private final LayoutModule layoutModule;

    private Provider<PresenterDependencies> provideLayoutPresenterProvider;

    private Provider<ChatListPresenter> chatListPresenterProvider;

    private Provider<CountdownPresenter> countdownPresenterProvider;

    private Provider<GiftSendPresenter> giftSendPresenterProvider;

    private Provider<StreamHeaderPresenter> streamHeaderPresenterProvider;

    private Provider<EmojiPresenter> emojiPresenterProvider;

    private Provider<GiftEnvelopePresenter> giftEnvelopePresenterProvider;

    private Provider<InputViewPresenter> inputViewPresenterProvider;

    private Provider<GiftCostPresenter> giftCostPresenterProvider;

    private Provider<LwfGroupPresenter> lwfGroupPresenterProvider;

    private LayoutComponentImpl(LayoutModule layoutModule) {
      this.layoutModule = Preconditions.checkNotNull(layoutModule);
      initialize();
    }

    private void initialize() {
      // One PresenterDependencies per layout component, shared by the presenters made here.
      this.provideLayoutPresenterProvider =
          DoubleCheck.provider(LayoutPresenterFactory.create(layoutModule, provideUserSessionProvider));
      // ChatListPresenter loads bitmaps through a BaseApi use case and checks vip data.
      this.chatListPresenterProvider =
          ChatListPresenter_Factory.create(MembersInjectors.<ChatListPresenter>noOp(), provideLayoutPresenterProvider, loadBitmapsUseCaseProvider, vipUseCaseProvider);
      this.countdownPresenterProvider =
          CountdownPresenterFactory.create(MembersInjectors.<CountdownPresenter>noOp(), provideLayoutPresenterProvider);
      // GiftSendPresenter combines a navigator, user info, the enricher provider, the message
      // queue, the mapper and BaseApi. It is unscoped, so each of the three gift views injected
      // below gets its own presenter.
      this.giftSendPresenterProvider =
          GiftSendPresenter_Factory.create(MembersInjectors.<GiftSendPresenter>noOp(), provideLayoutPresenterProvider, navigatorProvider, userInfoUseCaseProvider, pollMsgEnricherProviderProvider, provideMessageBusProvider, entityMapperProvider2, provideBaseApiProvider);
      // StreamHeaderPresenter takes the backoff poll and both rank-list bindings.
      this.streamHeaderPresenterProvider =
          StreamHeaderPresenter_Factory.create(MembersInjectors.<StreamHeaderPresenter>noOp(), provideLayoutPresenterProvider, backoffCountPollProvider, rankListUseCaseProvider, rankListFetchProvider);
      this.emojiPresenterProvider =
          EmojiPresenter_Factory.create(MembersInjectors.<EmojiPresenter>noOp(), provideLayoutPresenterProvider, vipUseCaseProvider);
      this.giftEnvelopePresenterProvider =
          GiftEnvelopePresenter_Factory.create(MembersInjectors.<GiftEnvelopePresenter>noOp(), provideLayoutPresenterProvider);
      // InputViewPresenter takes the backoff poll, feed polling and its own ImDataManager.
      this.inputViewPresenterProvider =
          InputViewPresenterFactory.create(MembersInjectors.<InputViewPresenter>noOp(), provideLayoutPresenterProvider, backoffCountPollProvider, feedPollingUseCaseProvider, imDataManagerProvider);
      this.giftCostPresenterProvider =
          GiftCostPresenterFactory.create(MembersInjectors.<GiftCostPresenter>noOp(), provideLayoutPresenterProvider);
      this.lwfGroupPresenterProvider =
          LwfGroupPresenterFactory.create(MembersInjectors.<LwfGroupPresenter>noOp(), provideLayoutPresenterProvider);
    }

    @Override
    public ViewInjectorComponent getViewInjector() {
      // A new view injector per call; it reads this layout component's presenter providers.
      return new ViewInjectorComponentImpl();
    }

    private final class ViewInjectorComponentImpl implements ViewInjectorComponent {
      private MembersInjector<ChatListLayout> chatListLayoutMembersInjector;

      private MembersInjector<CountdownView> countdownViewMembersInjector;

      private MembersInjector<ComboGiftView> comboGiftViewMembersInjector;

      private MembersInjector<GiftSwitcherView> giftSwitcherViewMembersInjector;

      private MembersInjector<LiveSharedView> liveSharedViewMembersInjector;

      private MembersInjector<StreamHeaderView> streamHeaderViewMembersInjector;

      private MembersInjector<FaceVipViewLayout> faceVipViewLayoutMembersInjector;

      private MembersInjector<GiftEnvelopeView> giftEnvelopeViewMembersInjector;

      private MembersInjector<PluGiftWindow> pluGiftWindowMembersInjector;

      private MembersInjector<StreamBottomView> streamBottomViewMembersInjector;

      private MembersInjector<InputView> inputViewMembersInjector;

      private MembersInjector<LwfGroupLayout> lwfGroupLayoutMembersInjector;

      private ViewInjectorComponentImpl() {
        initialize();
      }

      private void initialize() {
        this.chatListLayoutMembersInjector =
            ChatListLayout_MembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, ChatListView2, ChatListPresenter>>noOp(), chatListPresenterProvider);
        this.countdownViewMembersInjector =
            CountdownViewMembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, CountdownContractView, CountdownPresenter>>noOp(), countdownPresenterProvider);
        // ComboGiftView, GiftSwitcherView and PluGiftWindow all use giftSendPresenterProvider,
        // each getting a separate instance.
        this.comboGiftViewMembersInjector =
            ComboGiftViewInjector.create(MembersInjectors.<DaggerFrameLayout<ViewInjectorComponent, View2, GiftSendPresenter>>noOp(), giftSendPresenterProvider);
        this.giftSwitcherViewMembersInjector =
            GiftSwitcherViewInjector.create(MembersInjectors.<DaggerFrameLayout<ViewInjectorComponent, View2, GiftSendPresenter>>noOp(), giftSendPresenterProvider);
        // LiveSharedView takes no presenter binding, only the share-params singleton.
        this.liveSharedViewMembersInjector =
            LiveSharedViewMembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, MvpView, BasePresenter2<MvpView>>>noOp(), provideShareParamsProviderProvider);
        this.streamHeaderViewMembersInjector =
            StreamHeaderView_MembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, StreamHeaderMvpView, StreamHeaderPresenter>>noOp(), streamHeaderPresenterProvider);
        this.faceVipViewLayoutMembersInjector =
            FaceVipViewLayout_MembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, EmojiView, EmojiPresenter>>noOp(), emojiPresenterProvider, navigatorProvider);
        this.giftEnvelopeViewMembersInjector =
            GiftEnvelopeView_MembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, MvpView, GiftEnvelopePresenter>>noOp(), giftEnvelopePresenterProvider, navigatorProvider);
        this.pluGiftWindowMembersInjector =
            PluGiftWindowMembersInjector.create(MembersInjectors.<DaggerFrameLayout<ViewInjectorComponent, View2, GiftSendPresenter>>noOp(), giftSendPresenterProvider);
        // StreamBottomView gets InputViewPresenter.
        this.streamBottomViewMembersInjector =
            StreamBottomViewMembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, InputUserView, InputViewPresenter>>noOp(), inputViewPresenterProvider);
        // InputView gets GiftCostPresenter.
        this.inputViewMembersInjector =
            InputViewMembersInjector.create(MembersInjectors.<DaggerRelativeLayout<ViewInjectorComponent, GiftCostView, GiftCostPresenter>>noOp(), giftCostPresenterProvider);
        this.lwfGroupLayoutMembersInjector =
            LwfGroupLayoutMembersInjector.create(MembersInjectors.<DaggerFrameLayout<ViewInjectorComponent, LwfGroupView, LwfGroupPresenter>>noOp(), lwfGroupPresenterProvider);
      }

      @Override
      public void inject(ChatListLayout target) {
        chatListLayoutMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(CountdownView target) {
        countdownViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(ComboGiftView target) {
        comboGiftViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(GiftSwitcherView target) {
        giftSwitcherViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LiveSharedView target) {
        liveSharedViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(StreamHeaderView target) {
        streamHeaderViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(FaceVipViewLayout target) {
        faceVipViewLayoutMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(GiftEnvelopeView target) {
        giftEnvelopeViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(PluGiftWindow target) {
        pluGiftWindowMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(StreamBottomView target) {
        streamBottomViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(InputView target) {
        inputViewMembersInjector.injectMembers(target);
      }

      @Override
      public void inject(LwfGroupLayout target) {
        lwfGroupLayoutMembersInjector.injectMembers(target);
      }
    }
  }
}
