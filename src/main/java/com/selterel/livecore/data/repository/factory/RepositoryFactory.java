/*
 * Maps a requested repository contract to the data-layer class that implements it, serving the
 * module provider interface. Callers pass a class token and get a new repository on every call, or
 * null when nothing matches.
 */
package com.selterel.livecore.data.repository.factory;

import android.support.annotation.Nullable;

import com.selterel.livearch.module.Module;
import com.selterel.livearch.module.ModuleProvider;
import com.selterel.livecore.data.repository.ChatroomRepository;
import com.selterel.livecore.data.repository.FallbackRepository;
import com.selterel.livecore.data.repository.ItemRepository;
import com.selterel.livecore.data.repository.PropertyRepository;
import com.selterel.livecore.data.repository.ResourceRepository;
import com.selterel.livecore.data.repository.StubRepository;
import com.selterel.livecore.data.repository.TimingRepository;
import com.selterel.livecore.domain.repository.GiftRepository;
import com.selterel.livecore.domain.repository.MbtgaRepository;
import com.selterel.livecore.domain.repository.RankRepository;
import com.selterel.livecore.domain.repository.RoomCdnRepository;
import com.selterel.livecore.domain.repository.RoomRepository;
import com.selterel.livecore.domain.repository.PropertyItemRepository;
import com.selterel.livecore.domain.repository.ServerTimeRepository;

public class RepositoryFactory implements ModuleProvider {
    @Nullable
    @Override
    public Module createModule(Class<? extends Module> clazz) {
        // isAssignableFrom is true when the requested class is the contract itself or one of its
        // supertypes. Asking for GiftRepository therefore yields a ChatroomRepository. A requested
        // supertype shared by several contracts matches whichever branch comes first, so the order
        // of the branches decides the result.
        if (clazz.isAssignableFrom(GiftRepository.class)) {
            return new ChatroomRepository();
        } else if (clazz.isAssignableFrom(RoomRepository.class)) {
            return new ItemRepository();
        } else if (clazz.isAssignableFrom(MbtgaRepository.class)) {
            return new StubRepository();
        } else if (clazz.isAssignableFrom(RoomCdnRepository.class)) {
            return new ResourceRepository();
        } else if (clazz.isAssignableFrom(PropertyItemRepository.class)) {
            return new PropertyRepository();
        } else if (clazz.isAssignableFrom(ServerTimeRepository.class)) {
            return new TimingRepository();
        } else if (clazz.isAssignableFrom(RankRepository.class)) {
            return new FallbackRepository();
        } else if (clazz.isAssignableFrom(com.selterel.livecore.domain.repository.BirthdayRepository.class)) {
            // Fully qualified names keep the data-layer and domain-layer classes that share the
            // simple name BirthdayRepository apart.
            return new com.selterel.livecore.data.repository.BirthdayRepository();
        }
        // A class that matches no branch gives null, as the Nullable annotation declares to
        // callers.
        return null;
    }
}
