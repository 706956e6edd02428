/*
 * Binds BaseListSteamItem's type parameter to SuipaiStream and adds nothing else.
 */
package com.selterel.basedomain.entity.clean;

public class Streams extends BaseListSteamItem<SuipaiStream> {

}
