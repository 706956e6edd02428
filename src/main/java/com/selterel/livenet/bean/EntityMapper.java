/*
 * Turns the play-address JSON into a DefinitionList. A convert call first reads the top-level
 * flags and defaults. It then walks the array under the given key, building one Urls per line and
 * one Definition per address. Each line's entries are sorted by rate level, then grouped and named
 * per extension for rtmp, flv and m3u8 in turn. Naming depends on that sort having run first,
 * since groups of two to four are named by position. Parsing errors are logged and swallowed, so
 * callers get a list object back rather than an exception.
 */
package com.selterel.livenet.bean;

import android.text.TextUtils;

import com.selterel.utils.span.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntityMapper {

    /**
     * 真实地址接口返回新的json，进行相应的解析
     */

    public DefinitionList convertPkDefinitionList(String json) {
        // Same parsing, but lines are read from pkPlayLines instead of playLines.
        return convertDefinitionList(json, "pkPlayLines");
    }

    public DefinitionList convertDefinitionList(String json) {
        return convertDefinitionList(json, "playLines");
    }

    /**
     * Returns a new list for every call and does not throw. definitions is collected in a local
     * list and attached only after the try block. A failure part way through therefore keeps every
     * line finished before it and drops the rest.
     */
    public DefinitionList convertDefinitionList(String json, String key) {
        DefinitionList definitionList = new DefinitionList();
        // Stored before parsing, so the raw text survives even when the JSON is malformed.
        definitionList.setRawData(json);
        List<DefinitionList.Urls> definitions = new ArrayList<>();
        try {
            JSONObject jData = new JSONObject(json);
            // optBoolean yields false when the key is missing or not boolean-like.
            definitionList.setPtoP(jData.optBoolean("isPtoP"));
            if (jData.has("inbandwidth"))
                definitionList.setInbandwidth(jData.optDouble("inbandwidth"));
            // Fallback used when the key is present but its value cannot be parsed as an integer.
            // Example: "5" or 5 gives 5. "high", 4.5 or JSON null give 3, because String.valueOf
            // turns them into text Integer.valueOf rejects; JSON null reads as JSONObject.NULL,
            // printed as "null".
            int defaultRateLevel = 3;
            if (jData.has("defaultRateLevel")) {
                Object object = jData.get("defaultRateLevel");
                if (object != null) {
                    String valueStr = String.valueOf(object);
                    if (!TextUtils.isEmpty(valueStr)) {
                        try {
                            defaultRateLevel = Integer.valueOf(valueStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            defaultRateLevel = 3;
                        }
                    }
                }
                // Stored only inside this branch, so an absent key leaves the field at 0 rather
                // than 3.
                definitionList.setDefaultRateLevel(defaultRateLevel);
            }
            // getInt throws when the value is not numeric, which aborts the whole parse into the
            // catch below.
            if (jData.has("pushLiveStreamType"))
                definitionList.setPushLiveStreamType(jData.getInt("pushLiveStreamType"));
            if (jData.has("defaultLine"))
                definitionList.setDefaultLine(jData.getInt("defaultLine"));
            // An absent or null array leaves definitions empty.
            if (jData.has(key) && !jData.isNull(key)) {
                JSONArray definitionArray = jData.getJSONArray(key);
                int len = definitionArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jUrl = definitionArray.getJSONObject(i);
                    DefinitionList.Urls url = new DefinitionList.Urls();
                    if (jUrl.has("lineType"))
                        url.setLineType(jUrl.getInt("lineType"));
                    // Read before the inner loop because each entry copies the line's stream type.
                    if (jUrl.has("playLiveStreamType"))
                        url.setPlayLiveStreamType(jUrl.getInt("playLiveStreamType"));
                    // A line without urls is skipped entirely, so definitions can hold fewer lines
                    // than the array.
                    if (jUrl.has("urls")) {
                        List<DefinitionList.Definition> definitionList1 = new ArrayList<>();
                        JSONArray urls = jUrl.getJSONArray("urls");
                        int size = urls.length();
                        for (int j = 0; j < size; j++) {
                            JSONObject data = urls.getJSONObject(j);
                            DefinitionList.Definition definition = new DefinitionList.Definition();
                            if (data.has("ext"))
                                definition.setExt(data.getString("ext"));
                            if (data.has("rateLevel"))
                                definition.setRateLevel(data.getInt("rateLevel"));
                            // An entry without securityUrl keeps a null url but is still added.
                            if (data.has("securityUrl"))
                                definition.setUrl(data.getString("securityUrl"));
                            if (data.has("resolution"))
                                definition.setFormat(data.getString("resolution"));
                            definition.setPlayLiveStreamType(url.getPlayLiveStreamType());
                            definitionList1.add(definition);
                        }
                        //排序
                        sortDefinitionList(definitionList1);
                        // Each pass pulls its extension's entries out and appends them at the end.
                        // The final order is therefore other extensions first, then rtmp, flv and
                        // m3u8. Example: sorted [flv L1, rtmp L2, flv L3] becomes [flv L1, flv L3,
                        // rtmp L2] after rtmp, then [rtmp L2, flv L1, flv L3] after flv.
                        setDefinitionNameExt(definitionList1, DefinitionList.Format.RTMP);
                        setDefinitionNameExt(definitionList1, DefinitionList.Format.FLV);
                        setDefinitionNameExt(definitionList1, DefinitionList.Format.M3U8);
                        url.setList(definitionList1);
                        definitions.add(url);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("convertDefinitionList|" + e);
        }
        definitionList.setDefinitions(definitions);


        return definitionList;
    }

    /**
     * 设置同一文件格式的清晰度名称
     *
     * @param definitionList 同清晰度列表信息
     * @param fileFormat     文件格式
     */
    void setDefinitionNameExt(List<DefinitionList.Definition> definitionList,
                              String fileFormat) {

        // Entries keep their relative sorted order when copied here, which the positional naming
        // below relies on. An entry with a null ext never matches, because equals is called on
        // fileFormat.
        List<DefinitionList.Definition> definitionListExt = new ArrayList<>();

        for (DefinitionList.Definition definition : definitionList) {
            if (fileFormat.equals(definition.getExt()))
                definitionListExt.add(definition);
        }

        int size2 = definitionListExt.size();
        //存在同格式地址，进行相应的处理
        if (size2 != 0) {
            //先把数据取出来
            for (int i = 0; i < size2; i++) {
                // remove matches by equals, which Definition does not override, so each call
                // removes that exact object.
                definitionList.remove(definitionListExt.get(i));
            }
            //只有一种格式时，可能是原画、转码
            DefinitionList.Definition definition;
            // Groups of two to four are named by position, lowest rate level first. One entry, or
            // five and more, are named from their own rate levels.
            switch (size2) {
                case 1:
                    definition = definitionListExt.get(0);
                    if (definition != null) {
                        // Rate level 1 alone in its extension marks a transcoded stream. It gets
                        // the transcoded name and a hint telling the viewer that the platform
                        // forced transcoding because the push bitrate was too high.
                        if (definition.getRateLevel() == 1) {
                            definition.setName(DefinitionList.Def.FORMAT_TRANSCOD);
                            //提示为转码地址
                            definition.setHint("主播推流码率过高，平台已强制转码");
                        } else {
                            // Single-entry table: level 3 gives FORMAT_HD, while level 0 or 6
                            // gives FORMAT_SD.
                            definition.setName(DefinitionList.Def.rateLevelToDefinitionName(size2
                                    , definition.getRateLevel()));
                        }
                        definitionListExt.set(0, definition);
                    }
                    break;
                // Example: two flv entries at levels 2 and 4 become FORMAT_COM and FORMAT_HD,
                // whatever their actual levels.
                case 2:
                    definition = definitionListExt.get(0);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_COM);
                        definitionListExt.set(0, definition);
                    }
                    definition = definitionListExt.get(1);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_HD);
                        definitionListExt.set(1, definition);
                    }
                    break;
                case 3:
                    definition = definitionListExt.get(0);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_COM);
                        definitionListExt.set(0, definition);
                    }
                    definition = definitionListExt.get(1);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_HD);
                        definitionListExt.set(1, definition);
                    }
                    definition = definitionListExt.get(2);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_SHD);
                        definitionListExt.set(2, definition);
                    }
                    break;
                case 4:
                    definition = definitionListExt.get(0);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_COM);
                        definitionListExt.set(0, definition);
                    }
                    definition = definitionListExt.get(1);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_HD);
                        definitionListExt.set(1, definition);
                    }
                    definition = definitionListExt.get(2);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_SHD);
                        definitionListExt.set(2, definition);
                    }
                    definition = definitionListExt.get(3);
                    if (definition != null) {
                        definition.setName(DefinitionList.Def.FORMAT_FHD);
                        definitionListExt.set(3, definition);
                    }
                    break;
                // Five or more entries are named by level with the multi-entry table. Levels 1 to
                // 5 give FORMAT_COM through FORMAT_ORIGINAL, and entries sharing a level share a
                // name.
                case 5:
                default:
                    for (int i = 0; i < size2; i++) {
                        definition = definitionListExt.get(i);
                        if (definition != null) {
                            definition.setName(DefinitionList.Def.rateLevelToDefinitionName(size2
                                    , definition.getRateLevel()));
                            definitionListExt.set(i, definition);
                        }
                    }
                    break;
            }

            //把数据添加进去
            definitionList.addAll(definitionListExt);
        }
    }

    /**
     * 清晰度列表排序
     */
    void sortDefinitionList(List<DefinitionList.Definition> definitionList) {
        // A null list is left alone.
        if (definitionList == null)
            return;

        // Sorts in place, ascending by rateLevel, so the lowest level comes first.
        Collections.sort(definitionList, new Comparator<DefinitionList.Definition>() {
            @Override
            public int compare(final DefinitionList.Definition entity1,
                               final DefinitionList.Definition entity2) {

                Integer levelA = entity1.getRateLevel();
                Integer levelB = entity2.getRateLevel();
                if (levelA < levelB)
                    return -1;
                else
                    return 1;
            }
        });
    }

}
