/*
 * Turns JSON response text into the SDK's entity objects. Each public parse*Response method reads
 * the envelope fields code, msg and timeStamp plus the data object, and hands data to a private
 * parser for that response. Those parsers build nested lists through shared helpers such as
 * parseKeyWordList. The get* helpers at the bottom read one typed value and return the caller's
 * default when the object is null, the key is empty, or the value is missing or not convertible.
 * Failures are caught where they occur and turn only that entity or list into null.
 */
package com.sdk.searchsdk.utils;

import com.sdk.searchsdk.entity.AppKeyWordEntity;
import com.sdk.searchsdk.entity.AppSettingEntity;
import com.sdk.searchsdk.entity.BaseEntity;
import com.sdk.searchsdk.entity.BaseSettingEntity;
import com.sdk.searchsdk.entity.FixedPositionEntity;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.PlatformEntity;
import com.sdk.searchsdk.entity.RewardEntity;
import com.sdk.searchsdk.entity.RewardTipsEntity;
import com.sdk.searchsdk.entity.SDKKeyWordsEntity;
import com.sdk.searchsdk.entity.SdkSearchBarWordsEntity;
import com.sdk.searchsdk.entity.SettingEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Gates only the stack traces printed by the get* helpers; the parser methods print theirs
     * regardless. It is public, mutable and shared by all callers.
     */
    public static boolean DEBUG = false;


    //parse RewardData to RewardEntity
    public static BaseEntity<RewardEntity> parseRewardResponse(String json) {
        // Envelope defaults are code -1, msg null and timeStamp 0. Text that is not a JSON object,
        // or any other exception, makes the whole result null.
        BaseEntity<RewardEntity> entity = new BaseEntity<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            entity.code = getInt(jsonObject,"code",-1);
            entity.msg = getString(jsonObject,"msg",null);
            // A missing data object still yields a RewardEntity, because the getters accept a null
            // object: hour 0, rewardRemainTime 0 and rewardText "".
            entity.data = parseReward(getJsonObject(jsonObject,"data",null));
            entity.timeStamp = getLong(jsonObject,"timeStamp",0L);
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }


        return entity;
    }

    private static RewardEntity parseReward(JSONObject jsonObject) {
        RewardEntity entity = new RewardEntity();
        try {
            entity.hour = getInt(jsonObject,"hour",0);
            entity.rewardRemainTime = getInt(jsonObject,"rewardRemainTime",0);
            entity.rewardText = getString(jsonObject,"rewardText","");
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    public static BaseEntity<SDKKeyWordsEntity> parseKeyWordsResponse(String json) {
        BaseEntity<SDKKeyWordsEntity> keyWordsEntity = new BaseEntity<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            keyWordsEntity.code = getInt(jsonObject,"code",-1);
            keyWordsEntity.msg = getString(jsonObject,"msg",null);
            keyWordsEntity.data = parseKeyWords(getJsonObject(jsonObject,"data",null));
            keyWordsEntity.timeStamp = getLong(jsonObject,"timeStamp",0L);

        } catch (Exception e) {
            e.printStackTrace();
            keyWordsEntity = null;
        }
        return keyWordsEntity;
    }

    /**
     * Like parseReward this does not check for a null object, so missing data yields version "",
     * null word lists and businessWordsPercent 0. A words array that fails to convert is left null
     * as a whole, not partly filled.
     */
    private static SDKKeyWordsEntity parseKeyWords(JSONObject jsonObject) {
        SDKKeyWordsEntity entity = new SDKKeyWordsEntity();
        try {
            entity.version = getString(jsonObject,"version","");
            entity.words = getStringList(jsonObject,"words",null);
            entity.businessWordsPercent = getInt(jsonObject,"businessWordsPercent",0);
            entity.businessWords = getStringList(jsonObject,"businessWords",null);
        } catch (Exception e) {
            e.printStackTrace();
            entity = null;
        }
        return entity;
    }

    public static BaseEntity<AppKeyWordEntity> parseAppKeyWordsResponse(String json) {
        BaseEntity<AppKeyWordEntity> appKeyWordEntityBaseEntity = new BaseEntity<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            appKeyWordEntityBaseEntity.code = getInt(jsonObject,"code",-1);
            appKeyWordEntityBaseEntity.msg = getString(jsonObject,"msg",null);
            appKeyWordEntityBaseEntity.data = parseAppKeyWords(getJsonObject(jsonObject,"data",null));
            appKeyWordEntityBaseEntity.timeStamp = getLong(jsonObject,"timeStamp",0L);

        } catch (Exception e) {
            e.printStackTrace();
            appKeyWordEntityBaseEntity = null;
        }
        return appKeyWordEntityBaseEntity;
    }

    /**
     * Unlike parseKeyWords this returns null when data is missing. Hot words are tagged type 1 and
     * search words type 2.
     */
    private static AppKeyWordEntity parseAppKeyWords(JSONObject jsonObject) {
        AppKeyWordEntity entity = null;
        if (jsonObject != null) {
            try {
                entity = new AppKeyWordEntity();
                entity.appHotWordsVersion = getString(jsonObject,"appHotWordsVersion","");
                JSONArray array = getJsonArray(jsonObject,"appHotWords",null);
                entity.appHotWords = parseKeyWordList(array,1);

                array = getJsonArray(jsonObject,"appSearchWords",null);
                entity.appSearchWords = parseKeyWordList(array,2);
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }

        }
        return entity;
    }


    public static BaseEntity<BaseSettingEntity> parseSettingResponse(String json){
        BaseEntity<BaseSettingEntity> baseSetting = new BaseEntity<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            baseSetting.code = getInt(jsonObject,"code",-1);
            baseSetting.msg = getString(jsonObject,"msg",null);
            baseSetting.timeStamp = getLong(jsonObject,"timeStamp",0L);
            baseSetting.data = parseSetting(getJsonObject(jsonObject,"data",null));

        } catch (Exception e) {
            e.printStackTrace();
            baseSetting = null;
        }
        return baseSetting;
    }
    /**
     * Returns null when data is missing. Each section is parsed by its own method, which catches
     * its own errors and returns null, so one malformed section leaves the others filled.
     */
    private static BaseSettingEntity parseSetting(JSONObject jsonObject) {
        BaseSettingEntity baseSettingEntity = null;
        if (jsonObject != null) {
            baseSettingEntity = new BaseSettingEntity();
            try {
                baseSettingEntity.app = parseAppSetting(getJsonObject(jsonObject,"app",null));
                baseSettingEntity.defaultWords = parseKeyWordList(getJsonArray(jsonObject,"defaultWords",null),0);
                baseSettingEntity.adWords = parseFixedPositions(getJsonArray(jsonObject,"adWords",null));
                baseSettingEntity.rewardTips = parseRewardTips(getJsonObject(jsonObject,"rewardTips",null));
                baseSettingEntity.base = parseSettingEntity(getJsonObject(jsonObject,"base",null));
                baseSettingEntity.sdkSearchBarWords = parseSearchBarWords(getJsonObject(jsonObject,"sdkSearchBarWords",null));
                baseSettingEntity.platform = parsePlatforms(getJsonArray(jsonObject,"platform",null));
                // Expects an array of int arrays, for example [[8,10],[20,22]].
                baseSettingEntity.dailyGetRewardTime = parseIntArrayList(getJsonArray(jsonObject,"dailyGetRewardTime",null));
            } catch (Exception e) {
                e.printStackTrace();
                baseSettingEntity = null;
            }
        }
        return baseSettingEntity;
    }

    /**
     * Each element must itself be a JSON array, or the whole list becomes null. An inner array
     * holding a non-int value becomes {0} through toIntArray's default, so [[8,10],["a"]] gives
     * {8,10} and {0}. An empty outer array gives an empty list.
     */
    private static List<int[]> parseIntArrayList(JSONArray jsonArray) {
        List<int[]> listInt = null;
        if (jsonArray != null) {
            try {
                listInt = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                        listInt.add(toIntArray(jsonArray.getJSONArray(i),new int[]{0}));
                }
            } catch (Exception e) {
                e.printStackTrace();
                listInt = null;
            }

        }
        return listInt;
    }

    private static AppSettingEntity parseAppSetting(JSONObject jsonObject) {
        AppSettingEntity entity = null;
        if (jsonObject != null) {
            try {
                entity = new AppSettingEntity();
                entity. appHotWordsCount = getInt(jsonObject,"appHotWordsCount",0);
                entity.appHotWordsVersion = getString(jsonObject,"appHotWordsVersion",null);
                entity.isReward = getInt(jsonObject,"isReward",0);
                entity.showAppHotWords = getInt(jsonObject,"showAppHotWords",0);
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }
        }

        return entity;
    }




    /**
     * Any element that is not a JSON object discards the whole list, which becomes null. Missing
     * fields inside an object just take defaults: url and pid null, pr 0.
     */
    private static List<PlatformEntity> parsePlatforms(JSONArray jsonArray) {
        List<PlatformEntity> list = null;
        if (jsonArray != null) {
            try {
                list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    PlatformEntity platformEntity = new PlatformEntity();
                    platformEntity.url = getString(obj,"url",null);
                    platformEntity.pid = getString(obj,"pid",null);
                    platformEntity.pr = getInt(obj,"pr",0);
                    list.add(platformEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }
        }

        return list;
    }

    /**
     * Returns null for a null object; words are tagged type 0.
     */
    public static SdkSearchBarWordsEntity parseSearchBarWords(JSONObject jsonObject) {
        SdkSearchBarWordsEntity entity = null;
        if (jsonObject != null) {
            try {
                entity = new SdkSearchBarWordsEntity();
                entity.icon = getString(jsonObject,"icon",null);
                entity.icon2 = getString(jsonObject,"icon2",null);
                JSONArray array = getJsonArray(jsonObject,"words",null);
                entity.words = parseKeyWordList(array,0);
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }

        }
        return entity;
    }

    /**
     * The interval defaults are a fresh {0, 0} on each call, so entities never share a default
     * array.
     */
    private static SettingEntity parseSettingEntity(JSONObject jsonObject) {
        SettingEntity baseSettingEntity = null;
        if (jsonObject != null) {
            try {
                baseSettingEntity = new SettingEntity();
                baseSettingEntity.readInterval = getIntArray(jsonObject,"readInterval",new int[]{0, 0});
                baseSettingEntity.rewardInterval = getIntArray(jsonObject, "rewardInterval",new int[]{0,0});
                baseSettingEntity.rewardTimes = getInt(jsonObject,"rewardTimes",0);
                baseSettingEntity. sdkHotWordsVersion = getString(jsonObject,"sdkHotWordsVersion",null);
                baseSettingEntity.sdkHotWordsCount = getInt(jsonObject,"sdkHotWordsCount",0);

            } catch (Exception e) {
                e.printStackTrace();
                baseSettingEntity = null;
            }

        }
        return baseSettingEntity;
    }

    /**
     * Each of the five strings defaults to null when absent.
     */
    private static RewardTipsEntity parseRewardTips(JSONObject jsonObject) {
        RewardTipsEntity entity = null;
        if (jsonObject != null) {
            try {
                entity = new RewardTipsEntity();
                entity.disablePic = getString(jsonObject,"disablePic",null);
                entity.enablePic = getString(jsonObject,"enablePic",null);
                entity.intro = getString(jsonObject,"intro",null);
                entity.rewardtext = getString(jsonObject,"rewardtext",null);
                entity.rule = getString(jsonObject,"rule",null);
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }

        }
        return entity;
    }


    /**
     * A non-object element nulls the whole list, whereas a bad or missing words array only leaves
     * that entry's words null. Position defaults to 0.
     */
    private static List<FixedPositionEntity> parseFixedPositions(JSONArray jsonArray) {
        List<FixedPositionEntity> list = null;
        if (jsonArray != null) {
            try {
                list = new ArrayList<>();
                for (int i=0;i < jsonArray.length();i++) {
                    FixedPositionEntity entity = new FixedPositionEntity();
                    JSONObject obj = jsonArray.getJSONObject(i);
                    entity.position = getInt(obj,"position",0);
                    entity.words = parseKeyWordList(getJsonArray(obj,"words",null),0);
                    list.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }

        }
        return list;
    }

    //parse Any KeyWordEntity List
    private static List<KeyWordEntity> parseKeyWordList(JSONArray array, int type) {
        // The type argument is copied to every entry: 0 for default, ad and search-bar words, 1
        // for app hot words, 2 for app search words. A null array gives null, an empty one an
        // empty list, and any non-object element makes the whole list null.
        List<KeyWordEntity> list = null;
        if (array != null) {
            try {
                list = new ArrayList<>();
                for (int i=0;i < array.length();i++) {
                    JSONObject obj = array.getJSONObject(i);
                    KeyWordEntity entity = new KeyWordEntity();
                    entity.text = getString(obj,"text",null);
                    entity.url = getString(obj,"url",null);
                    entity.icon = getString(obj,"icon",null);
                    entity.pr = getInt(obj,"pr",0);
                    entity.type = type;
                    list.add(entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
                list = null;
            }

        }
        return list;
    }

    //parse Any Type Data

    //get long
    public static Long getLong(JSONObject jsonObject, String key, Long defaultValue) {
        // The default is kept unless JSONObject.getLong succeeds; org.json coerces numeric
        // strings, so "42" gives 42. A null default comes back null when the key is absent.
        Long value = defaultValue;
        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                value = jsonObject.getLong(key);
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    /**
     * The default is boxed from a primitive and getLong's result is never null, so the unboxing
     * below cannot meet a null.
     */
    public static long getLong(JSONObject jsonObject, String key, long defaultValue) {
        Long value = getLong(jsonObject, key, Long.valueOf(defaultValue));
        return value.longValue();
    }

    //get int
    public static Integer getInt(JSONObject jsonObject, String key, Integer defaultValue) {
        // Same rules as getLong. Calls with an int literal default, such as getInt(obj, "code",
        // -1), resolve to the primitive overload below, which delegates here.
        Integer value = defaultValue;

        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    /**
     * The boxed default is non-null, so the result always unboxes.
     */
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        Integer value = getInt(jsonObject, key, Integer.valueOf(defaultValue));
        return value.intValue();
    }

    //get int array
    public static int[] getIntArray(JSONObject jsonObject, String key, int[] defaultValue) {
        // The partly built array is dropped if any element fails, so the caller gets its default;
        // for example [5,"x"] returns the default.
        int[] value = defaultValue;

        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                JSONArray valueArray = jsonObject.getJSONArray(key);
                if (valueArray != null) {
                    int[] parsed = new int[valueArray.length()];
                    for (int i = 0; i < valueArray.length(); i++) {
                        parsed[i] = valueArray.getInt(i);
                    }
                    value = parsed;
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Returns a new array of the elements, or the given default when the array is null or any
     * element is not an int.
     */
    public static int[] toIntArray(JSONArray valueArray ,int[] value) {
        try {
            if (valueArray!=null && valueArray!=null) {
                int[] parsed = new int[valueArray.length()];
                for (int i = 0; i < valueArray.length(); i++) {
                    parsed[i] = valueArray.getInt(i);
                }
                value = parsed;
            }
        } catch (JSONException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        return value;
    }

    //get String
    public static String getString(JSONObject jsonObject, String key, String defaultValue) {
        // org.json converts non-string values, so a number 5 is returned as "5" rather than the
        // default.
        String value = defaultValue;
        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    //get string list
    public static List<String> getStringList(JSONObject jsonObject, String key, List<String> defaultValue) {
        // The list replaces the default only when every element converts; an empty array gives an
        // empty list.
        List<String> value = defaultValue;
        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                JSONArray valueArray = jsonObject.getJSONArray(key);
                if (valueArray != null) {
                    List<String> parsed = new ArrayList<>();
                    for (int i = 0; i < valueArray.length(); i++) {
                        parsed.add(valueArray.getString(i));
                    }
                    value = parsed;
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    //get json object
    public static JSONObject getJsonObject(JSONObject jsonObject, String key, JSONObject defValue) {
        // The default is returned when the key is missing or holds another type, for example an
        // array where an object is expected.
        JSONObject value = defValue;
        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                value = jsonObject.getJSONObject(key);
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }

    //get json array
    public static JSONArray getJsonArray(JSONObject jsonObject, String key, JSONArray defValue) {
        // The default is returned when the key is missing or holds a non-array value such as an
        // object.
        JSONArray value = defValue;
        if (jsonObject != null && !StringUtils2.isEmpty((CharSequence) key)) {
            try {
                value = jsonObject.getJSONArray(key);
            } catch (JSONException e) {
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        return value;
    }


}
