/*
 * Converts JSON text from the server into the app's room, chat, screen-capture and stream-config
 * objects, and falls back to BaseJsonParser for every other type. unwrapCallback first removes one
 * of two fixed prefixes and the trailing character from the raw text. deserialize then picks one
 * parse method by the requested type. Each parse method copies only the keys it finds, so absent
 * keys leave the object's defaults. The field json is overwritten by parseDetailRoomInfo,
 * parseLivingRoomJoin and parseEmptyObject, while the other parsers use local objects.
 */
package com.selterel.tga.json;

import cn.calvavel.net.converter.json.BaseJsonParser;

import com.selterel.basedomain.entity.LiveChatMessage;
import com.selterel.basedomain.entity.clean.DetailRoomInfo;
import com.selterel.tga.db.LiveChatMessageBundle;
import com.selterel.tga.db.LivingRoomJoin;
import com.selterel.tga.db.LivingRoomJoinList;
import com.selterel.tga.db.ScreenCaptureInfo;
import com.selterel.tga.db.StreamConfig;
import com.selterel.tga.utils.PluLogUtil;
import com.selterel.tga.utils.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseParser extends BaseJsonParser {

	/**
	 * Holds the object parsed most recently by the three parsers that assign it; no method here
	 * reads it afterwards except parseEmptyObject's null check.
	 */
	private JSONObject json = null;

    @Override
    public String unwrapCallback(Type type, String data) {
        // Null becomes empty so the length checks below can run; empty text skips both branches
        // and goes straight to the base class.
        if (data == null) {
            data = "";
        }
        // The length must be greater than 8, so text that is exactly "callback" is passed on
        // unchanged; when it matches, the part chosen by Utils.spliteTime from index 9 is trimmed
        // and its last character dropped.
        if (data.length() > 8 && data.substring(0, 8).equals("callback")) {
            data = Utils.spliteTime(data, 9, data.length()).trim();
            data = data.substring(0, data.length() - 1).toString().trim();
        }
        // Same handling for a second fixed prefix, with start index 11; both branches can run on
        // one input if the first result begins with this prefix.
        if (data.length() > "_c_1i90a7a".length() && data.substring(0, "_c_1i90a7a".length()).equals("_c_1i90a7a")) {
            data = Utils.spliteTime(data, 11, data.length()).trim();
            data = data.substring(0, data.length() - 1).toString().trim();
        }
        return super.unwrapCallback(type, data);
    }
    
    @SuppressWarnings("unchecked")
	@Override
	public <T> T deserialize(Type type, String data) {
		try {
			// A parameterized type such as a list whose type argument hasTypeArgument matches to
			// StreamConfig is sent to parseStreamConfigs; types are compared by identity, so
			// subclasses of the listed classes are not matched here.
			if(type instanceof ParameterizedType && hasTypeArgument(StreamConfig.class, (ParameterizedType) type)) {
				return (T) parseStreamConfigs(data);				
			} else if (type == LivingRoomJoin.class) {
				return (T) parseLivingRoomJoin(data);
			} else if (type == Object.class) {
				return (T) parseEmptyObject(data);
			} else if (type == LiveChatMessageBundle.class) {
				return (T) parseLiveChatMessageBundle(data);
			} else if (type == LiveChatMessage.class) {
				return (T) parseLiveChatMessage(data);
			} else if (type == ScreenCaptureInfo.class) {
				return (T) parseScreenCaptureInfo(data);
			} else if (type == DetailRoomInfo.class) {
				return (T) parseDetailRoomInfo(data);
			}
		} catch(JSONException e) {
			// A JSONException from any parser is only printed, and control falls through to the
			// base class, which also handles every type not listed above; other exceptions, such
			// as a failed JSONObject cast, are not caught here.
			e.printStackTrace();
		}
		return super.deserialize(type, data);
	}
	
	public <T> T parseDetailRoomInfo(String data) throws JSONException {
		json = new JSONObject(data);
		DetailRoomInfo dri = new DetailRoomInfo();
		if (json.has("domain")) {
			dri.setDomain(json.getString("domain"));
		}
		if (json.has("roomId")) {
			// getInt throws JSONException when the value is present but not numeric, which sends
			// the whole call to the base-class fallback.
			dri.setRoomId(json.getInt("roomId"));
		}
		if (json.has("roomUrl")) {
			dri.setRoomUrl(json.getString("roomUrl"));
		}
		if (json.has("status")) {
			dri.setStatus(json.getInt("status"));
		}
		if (json.has("statusMessage")) {
			dri.setStatusMessage(json.getString("statusMessage"));
		}
		if (json.has("userId")) {
			dri.setUserId(json.getInt("userId"));
		}
		return (T) dri;
	}
	
	/**
	 * parseLivingRoomJoin:解析加入房间请求的返回数据. <br/>
	 */
	public <T> T parseLivingRoomJoin(String data) throws JSONException {
		json = new JSONObject(data);
		LivingRoomJoin joinResult = new LivingRoomJoin();
		// Fields are filled only when "success" is present and true; otherwise an empty
		// LivingRoomJoin is returned, not an error.
		if (json.has("success") && json.getBoolean("success")) {
			if (json.has("online"))
				joinResult.setOnline(json.getInt("online"));
			if (json.has("group"))
				joinResult.setGroup(json.getInt("group"));
			if (json.has("sharding"))
				joinResult.setSharding(json.getString("sharding"));
			if(json.has("chattype"))
				joinResult.setChattype(json.getString("chattype"));
			if(json.has("serverdomain"))
				joinResult.setServerdomain(json.optString("serverdomain"));
			if(json.has("serverport"))
				joinResult.setServerport(json.optString("serverport"));
			if (json.has("list")) {
				JSONArray _jList = json.getJSONArray("list");
				// An empty "list" array leaves the join list unset rather than setting an empty
				// list.
				if (_jList != null && _jList.length() > 0) {
					List<LivingRoomJoinList> _lstJoinList = new ArrayList<LivingRoomJoinList>();
					for (int i = 0; i < _jList.length(); i++) {
						LivingRoomJoinList _joinList = new LivingRoomJoinList();
						// Each element must be a JSON object; any other element fails this cast
						// with ClassCastException, which deserialize does not catch.
						JSONObject _jsonObj = (JSONObject) _jList.get(i);
						if (_jsonObj.has("uid")) {
							_joinList.setUid(_jsonObj.getString("uid"));
						}
						if (_jsonObj.has("username")) {
							_joinList.setUsername(_jsonObj.getString("username"));
						}
						if (_jsonObj.has("avatar")) {
							_joinList.setAvatar(_jsonObj.getString("avatar"));
						}
						_lstJoinList.add(_joinList);
					}
					joinResult.setJoinList((ArrayList<LivingRoomJoinList>) _lstJoinList);
				}
			}
		}
		return (T) joinResult;
	}
	
	/**
	 * 
	 * parseEmptyObject:解析空数据. <br/>
	 * 
	 */
	public <T> T parseEmptyObject(String data) throws JSONException {
		// The only effect is validating that data is a JSON object; a malformed body throws
		// JSONException, and a valid one yields a plain Object.
		json = new JSONObject(data);
		Object response = new Object();
		if(json != null)
			;
		return (T) response;
	}
	
	
	public <T> T parseLiveChatMessageBundle(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		LiveChatMessageBundle msgBundle = new LiveChatMessageBundle();
		PluLogUtil.eLog(">>>parseLiveChatMessageBundle");
		
		if(json != null) {	
			if (json.has("from")) {
				msgBundle.from = json.getLong("from");		
			}
			if (json.has("next")) {
				msgBundle.next = json.getInt("next");		
			}
			
			// The list is always assigned, so a response without "msgs" yields an empty list
			// rather than null.
			List<LiveChatMessage> chatMsgList = new ArrayList<LiveChatMessage>();
			if(json.has("msgs")){				
				JSONArray msgs = json.getJSONArray("msgs");
				if(msgs != null && msgs.length() > 0) {
					for(int i = 0 ; i < msgs.length() ; i++) {
						LiveChatMessage chatMsg = new LiveChatMessage();
						JSONObject subJson = (JSONObject) msgs.get(i);
						// A message with no "type" key is still added, with no fields set; a type
						// not listed below is skipped by the continue and not added.
						if(subJson.has("type")) {
							String type = subJson.getString("type");
							chatMsg.setType(type);							
							if(type.equals("chat")) {
								JSONObject msgJson = subJson.getJSONObject("msg");				//msg
								if(msgJson != null) {									
									if(msgJson.has("content")) {chatMsg.setContent(msgJson.getString("content"));}		//msg.content									
									if(msgJson.has("time")) {chatMsg.setTime(msgJson.getString("time"));}				//msg.time					
									if(msgJson.has("via")) {chatMsg.setVia(msgJson.getInt("via"));}						//msg.via
									if(msgJson.has("user")) {															//msg.user								
										JSONObject userJson = msgJson.getJSONObject("user");				
										if(userJson != null) {
											if(userJson.has("uid")) {chatMsg.setUid(userJson.getString("uid"));}				//msg.user.uid
											if(userJson.has("username")) {chatMsg.setUsername(userJson.getString("username"));}	//msg.user.username
											if(userJson.has("avatar")) {chatMsg.setAvatar(userJson.getString("avatar"));}		//msg.user.avatar
											if(userJson.has("grade")) {chatMsg.setGrade(userJson.getInt("grade"));}		//msg.user.grade
										}
									}
								}								
							} else if(type.equals("liveAppEnd")) {
								// getJSONObject throws when "msg" is missing, which fails the
								// whole bundle rather than just this message.
								JSONObject msgJson = subJson.getJSONObject("msg");				//msg
								if(msgJson.has("time")) {chatMsg.setTime(msgJson.getString("time"));}				//msg.time
								if(msgJson.has("playId")) {chatMsg.setPlayId(msgJson.getInt("playId"));}			//msg.playId
								
							} else if(type.equals("broadcastEnd")) {
								JSONObject msgJson = subJson.getJSONObject("msg");				//msg
								if(msgJson.has("time")) {chatMsg.setTime(msgJson.getString("time"));}				//msg.time
								if(msgJson.has("playId")) {chatMsg.setPlayId(msgJson.getInt("playId"));}			//msg.playId
								
							} else if(type.equals("roomClose")) {
								JSONObject msgJson = subJson.getJSONObject("msg");				//msg
								if(msgJson.has("time")) {chatMsg.setTime(msgJson.getString("time"));}				//msg.time
								
							} else if(type.equals("userjoin")) {
								JSONObject msgJson = subJson.getJSONObject("msg");				//msg
								// Once "uid" is present, "username" and "grade" are required:
								// getString or getInt throws if either is missing, failing the
								// whole bundle; userleave below has the same rule.
								if(msgJson.has("uid")) {
									chatMsg.setUid(msgJson.getString("uid"));
									chatMsg.setUsername(msgJson.getString("username"));
									chatMsg.setGrade(msgJson.getInt("grade"));
									
									if(msgJson.has("avatar")) {chatMsg.setAvatar(msgJson.getString("avatar"));}
								}
								
							} else if(type.equals("userleave")) {
								JSONObject msgJson = subJson.getJSONObject("msg");				//msg
								if(msgJson.has("uid")) {
									chatMsg.setUid(msgJson.getString("uid"));
									chatMsg.setUsername(msgJson.getString("username"));
									chatMsg.setGrade(msgJson.getInt("grade"));
									
									if(msgJson.has("avatar")) {chatMsg.setAvatar(msgJson.getString("avatar"));}
								}	
							} else if(type.equals("gift")) {
								// Only the gift branch checks for "msg" first, so a gift message
								// without it is still added with just its type set.
								if(subJson.has("msg")) {									
									JSONObject msgJson = subJson.getJSONObject("msg");				//msg
									if(msgJson != null) {									
										if(msgJson.has("content")) {chatMsg.setContent(msgJson.getString("content"));}		//msg.content									
										
										if(msgJson.has("time"))  {																//msg.time
											String timeStr = msgJson.getString("time");
											if(timeStr != null) {
												chatMsg.setTime(timeStr);
											}									
										}
										if(msgJson.has("number")) {chatMsg.setNumber(msgJson.getInt("number"));}			//msg.number
										
										if(msgJson.has("itemType")) {													//msg.itemType
											String itemType = msgJson.getString("itemType");
											if(itemType != null) {
												chatMsg.setItemType(itemType);
											}									
										}
										
										if(msgJson.has("user")) {															//msg.user								
											JSONObject userJson = msgJson.getJSONObject("user");				
											if(userJson != null) {
												if(userJson.has("uid")) {												//msg.user.uid
													String uid = userJson.getString("uid");
													if(uid != null) {
														chatMsg.setUid(uid);
													}
												}
												if(userJson.has("username")) {											//msg.user.username
													String username = userJson.getString("username");
													if(username != null) {
														chatMsg.setUsername(username);
													}										
												}									
												if(userJson.has("grade")) {chatMsg.setGrade(userJson.getInt("grade"));}//msg.user.grade				
												if(userJson.has("avatar")) {chatMsg.setAvatar(userJson.getString("avatar"));}	//msg.user.avatar
											}
										}								
									}						
								}
							} else {
								// unknown message types are skipped
								continue;
							}
						}					
						
						chatMsgList.add(chatMsg);
					}
				}
			}
			msgBundle.list = chatMsgList;
		}
		
		return (T) msgBundle;
	}
	
	public <T> T parseLiveChatMessage(String data) throws JSONException {
		JSONObject json = new JSONObject(data);
		LiveChatMessage chatmsg = new LiveChatMessage();
		
		if(json != null) {	
			// Every result is marked as a chat sent by the current user, whatever the response
			// holds; the capitalized keys "IsBlock", "IsValid" and "Msg" differ from the lowercase
			// ones in the bundle format.
			chatmsg.setType("chat");
			chatmsg.setSendSelf(true);									//自身发送标识					
											
			if(json.has("IsBlock")) {
				chatmsg.setBlock(json.getBoolean("IsBlock"));
			}			
			if(json.has("IsValid")) {
				chatmsg.setIsValid(json.getInt("IsValid"));
			}								
			if(json.has("Msg")) {	
				JSONObject msg = json.getJSONObject("Msg");							//msg
				if(msg != null) {	
					if(msg.has("content")){ 
						chatmsg.setContent(msg.getString("content"));		//msg.content
					}									
					if(msg.has("time")) {
						chatmsg.setTime(msg.getString("time"));					//msg.time
					}								
					if(msg.has("playId")) {
						chatmsg.setPlayId(msg.getInt("playId"));;				//msg.playId
					}										
					if(msg.has("user")) {											//msg.user								
						JSONObject user = msg.getJSONObject("user");				
						if(user != null) {
							if(user.has("uid")) {
								chatmsg.setUid(user.getString("uid"));			//msg.user.uid
							}								
							if(user.has("username")) {
								chatmsg.setUsername(user.getString("username"));	//msg.user.username
							}								
							if(user.has("avatar")) {								
								chatmsg.setAvatar(user.getString("avatar"));	//msg.user.avatar
							}								
							if(user.has("grade")) {							
								chatmsg.setGrade(user.getInt("grade"));			//msg.user.grade	
							}
						}
					}								
				}
			}
		}
		return (T) chatmsg;
	}
	
	/**
	 * 解析当前返回的录屏信息
	 * {
	 *	 "uid": "...",
	 *	 "liveUrl": "...",
	 *	 "avatar": "...",
	 *   "roomId": ...,
	 *	 "upStreamUrl": "...",
	 *	 "upStreamLines":[
	 *	  {
	 *    "upStreamUrl": "...",
	 *    "supplier": ...,
	 *    "weight": ...
	 *    }
	 *   ],
	 *   "status": ...,
	 *   "message": "..."
	 *  }
	* */
	public <T> T parseScreenCaptureInfo(String data) throws JSONException {		
		JSONObject json = new JSONObject(data);
		ScreenCaptureInfo info = new ScreenCaptureInfo();
		if(json != null) {
			if(json.has("uid")) {
				info.uid = json.getString("uid");
			}
			if(json.has("avatar")) {
				info.avatar = json.getString("avatar");
			}
			if(json.has("liveUrl")) {			
				info.liveUrl = json.getString("liveUrl");
			}
			if(json.has("roomId")) {
				info.roomId = json.getInt("roomId");
			}
			if(json.has("upStreamUrl")) {
				info.upStreamUrl = json.getString("upStreamUrl");
				// The top-level URL sets the stream type to 9; a qualifying entry in
				// "upStreamLines" below replaces both values.
				info.liveStreamType = 9;
			}
			if(json.has("upStreamLines")){//取权重(weight)最大的线路
				JSONArray lines = json.getJSONArray("upStreamLines");				
				JSONObject maxWeightUrl = null;
				// Starting at 0 with a strict comparison means only lines with weight above 0 can
				// be chosen, and on ties the earliest wins: weights 2, 5, 5 choose the second
				// line.
				double weight = 0;
				for(int i = 0; i < lines.length(); i++){
					JSONObject url = lines.getJSONObject(i);
					if(url.has("weight")){
						double current = url.getDouble("weight");
						if(weight < current) {
							weight = current;
							maxWeightUrl = url;
						}
					}					
				}
				// The chosen line must have both "upStreamUrl" and "supplier"; otherwise the
				// top-level URL and its type are kept, with no fallback to the next-heaviest line.
				if(maxWeightUrl != null 
						&& maxWeightUrl.has("upStreamUrl") && maxWeightUrl.has("supplier")) {
					info.upStreamUrl = maxWeightUrl.getString("upStreamUrl");
					info.liveStreamType = maxWeightUrl.getInt("supplier");
				}
				
			}
			if(json.has("status")) {
				info.status = json.getInt("status");
			}
			if(json.has("message")) {
				info.message = json.getString("message");
			}
		}
		return (T) info;
	}
	
	public ArrayList<StreamConfig> parseStreamConfigs(String jsonData) throws JSONException {
		// The body must be a JSON array, not an object, or JSONException is thrown and deserialize
		// falls back to the base class.
		JSONArray jsonArr = new JSONArray(jsonData);
		ArrayList<StreamConfig> configs = new ArrayList<StreamConfig>();
		int count = jsonArr.length();
		for(int i = 0 ; i < count ; i++) {
			JSONObject jsonObj = jsonArr.getJSONObject(i);
			// getJSONObject throws on a non-object element, so every element that passes here is
			// added, even one with none of the three keys.
			if(jsonObj != null) {
				StreamConfig item = new StreamConfig();
				if(jsonObj.has("key")) {
					item.setKey(jsonObj.getString("key"));
				}
				if(jsonObj.has("value")) {
					item.setValue(jsonObj.getString("value"));
				}
				if(jsonObj.has("desp")) {
					item.setDesp(jsonObj.getString("desp"));
				}
				configs.add(item);
			}
		}
		return configs;
	}

}
