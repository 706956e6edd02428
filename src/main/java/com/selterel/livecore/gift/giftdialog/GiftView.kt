/*
 * View contract that only inherits ContextProvider and declares no members of its own.
 */
package com.selterel.livecore.gift.giftdialog

import com.selterel.livearch.context.ContextProvider

interface  GiftView: ContextProvider{
}
