package com.selterel.tga.data;

import com.selterel.tga.data.cache.AccountContract;

/**
 * Has the same operations as AccountContract and is the type of the account manager's delegate,
 * which receives each call first.
 */
public interface UserAccountObserver extends AccountContract {
}
