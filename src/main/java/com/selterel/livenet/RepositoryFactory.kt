/*
 * Maps each repository interface to a new instance of a concrete endpoint or service class, so
 * callers can get an implementation by asking for an interface type. LiveNetApplication adds one
 * instance of this provider to the ModuleRegistry. When createModule is called with a requested
 * class, it walks an ordered list of type checks and stops at the first match. Each matching
 * request builds a fresh object, so nothing is cached or shared between calls. A class that
 * matches no branch yields null.
 */
package com.selterel.livenet

import com.selterel.livearch.module.Module
import com.selterel.livearch.module.ModuleProvider
import com.selterel.livenet.api.AccountRepository
import com.selterel.livenet.api.BannerRepository
import com.selterel.livenet.api.ChatRepository
import com.selterel.livenet.api.ConfigRepository
import com.selterel.livenet.api.CountRepository
import com.selterel.livenet.api.FollowRepository
import com.selterel.livenet.api.GiftRepository
import com.selterel.livenet.api.LiveApi
import com.selterel.livenet.api.LiveShopRepository
import com.selterel.livenet.api.MessageRepository
import com.selterel.livenet.api.PkRepository
import com.selterel.livenet.api.ReportRepository
import com.selterel.livenet.api.RelationRepository
import com.selterel.livenet.api.RoomRepository
import com.selterel.livenet.api.RoomUserRepository
import com.selterel.livenet.api.SearchRepository
import com.selterel.livenet.api.TaskRepository
import com.selterel.livenet.api.UserRepository
import com.selterel.livenet.api.VideoRepository
import com.selterel.livenet.api.WalletRepository
import com.selterel.livenet.api.WsRepository
import com.selterel.livenet.api.YoyoRepository
import com.selterel.livenet.api.impl.CachedFqApiEndpoint
import com.selterel.livenet.api.impl.ConfigApiEndpoint
import com.selterel.livenet.api.impl.ElivePublishService
import com.selterel.livenet.api.impl.EventApiEndpoint
import com.selterel.livenet.api.impl.FqApiEndpoint
import com.selterel.livenet.api.impl.GiftApiEndpoint
import com.selterel.livenet.api.impl.HbApiEndpoint
import com.selterel.livenet.api.impl.IdApiEndpoint
import com.selterel.livenet.api.impl.IdcGatewayService
import com.selterel.livenet.api.impl.LiveApiEndpoint
import com.selterel.livenet.api.impl.LiveApiImpl
import com.selterel.livenet.api.impl.LiveStreamEndpoint
import com.selterel.livenet.api.impl.MainApiEndpoint
import com.selterel.livenet.api.impl.MbtgaEndpoint
import com.selterel.livenet.api.impl.PkService
import com.selterel.livenet.api.impl.RankApiEndpoint
import com.selterel.livenet.api.impl.RelationService
import com.selterel.livenet.api.impl.RoomApiCdnService
import com.selterel.livenet.api.impl.RoomUserListService
import com.selterel.livenet.api.impl.TaskApiEndpoint
import com.selterel.livenet.api.impl.UserApiEndpoint
import com.selterel.livenet.api.impl.YoyoAttentionService

/**
 * The provider holds no fields, so the single registered instance can answer any number of
 * requests.
 */
class RepositoryFactory : ModuleProvider {

    /**
     * Returns a new implementation for repositoryClass, or null when no branch matches. Each check
     * is repositoryClass.isAssignableFrom(X), which succeeds when the requested class is X itself
     * or a supertype of X, and fails when it is a subtype of X.
     */
    override fun createModule(repositoryClass: Class<out Module>): Module? {

        // Branches are tried from top to bottom and the first match wins, so their order matters
        // for broad requests. Asking for Module itself matches the first branch, because every
        // listed interface extends Module, and returns a RankApiEndpoint. Example: a request for
        // CountRepository fails the first three checks, because ReportRepository, UserRepository
        // and ConfigRepository extend only Module, and returns a RoomApiCdnService on the fourth.
        when {
            repositoryClass.isAssignableFrom(ReportRepository::class.java) -> return RankApiEndpoint()
            repositoryClass.isAssignableFrom(UserRepository::class.java) -> return CachedFqApiEndpoint()
            repositoryClass.isAssignableFrom(ConfigRepository::class.java) -> return MainApiEndpoint()
            repositoryClass.isAssignableFrom(CountRepository::class.java) -> return RoomApiCdnService()
            repositoryClass.isAssignableFrom(ChatRepository::class.java) -> return ConfigApiEndpoint()
            repositoryClass.isAssignableFrom(RelationRepository::class.java) -> return RelationService()
            repositoryClass.isAssignableFrom(RoomRepository::class.java) -> return FqApiEndpoint()
            repositoryClass.isAssignableFrom(TaskRepository::class.java) -> return LiveStreamEndpoint()
            repositoryClass.isAssignableFrom(GiftRepository::class.java) -> return EventApiEndpoint()
            repositoryClass.isAssignableFrom(VideoRepository::class.java) -> return UserApiEndpoint()
            repositoryClass.isAssignableFrom(MessageRepository::class.java) -> return IdApiEndpoint()
            repositoryClass.isAssignableFrom(WalletRepository::class.java) -> return TaskApiEndpoint()
            repositoryClass.isAssignableFrom(RoomUserRepository::class.java) -> return RoomUserListService()
            repositoryClass.isAssignableFrom(LiveApi::class.java) -> return LiveApiImpl()
            repositoryClass.isAssignableFrom(BannerRepository::class.java) -> return MbtgaEndpoint()
            repositoryClass.isAssignableFrom(SearchRepository::class.java) -> return HbApiEndpoint()
            repositoryClass.isAssignableFrom(AccountRepository::class.java) -> return LiveApiEndpoint()
            repositoryClass.isAssignableFrom(PkRepository::class.java) -> return PkService()
            repositoryClass.isAssignableFrom(FollowRepository::class.java) -> return GiftApiEndpoint()
            repositoryClass.isAssignableFrom(WsRepository::class.java) -> return IdcGatewayService()
            repositoryClass.isAssignableFrom(YoyoRepository::class.java) -> return YoyoAttentionService()
            // This is the last mapped type. An interface with no branch above falls through to the
            // else branch and gets null.
            repositoryClass.isAssignableFrom(LiveShopRepository::class.java) -> return ElivePublishService()
            else -> return null
        }
    }
}
