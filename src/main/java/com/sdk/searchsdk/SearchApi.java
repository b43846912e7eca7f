/*
 * Sends search statistics and fetches keyword and reward data over HTTP for the SDK, through a
 * single shared instance. Every public method first calls DKSearch.init, then builds its request
 * parameters from the fields of a new RequestEntity, plus the pid and the stored USER_ID, which
 * falls back to "0". The three report methods pass no callback, so nothing is done with the reply.
 * The three fetch methods parse the reply and act only when the code is 0. The keyword fetches
 * save their results through DKSearch, and the reward fetch hands its result to a listener.
 */
package com.sdk.searchsdk;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.searchsdk.entity.AppKeyWordEntity;
import com.sdk.searchsdk.entity.BaseEntity;
import com.sdk.searchsdk.entity.KeyWordEntity;
import com.sdk.searchsdk.entity.RewardEntity;
import com.sdk.searchsdk.entity.SDKKeyWordsEntity;
import com.sdk.searchsdk.interfaces.RewardListener;
import com.sdk.searchsdk.request.RequestEntity;
import com.sdk.searchsdk.utils.HttpUtils;
import com.sdk.searchsdk.utils.PrefsUtil;
import com.sdk.searchsdk.utils.ReflectUtils;
import com.sdk.searchsdk.utils.ResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchApi {
    /**
     * Shared instance, created on the first getInstance call and returned unchanged after that; no
     * locking is done around its creation.
     */
    private static SearchApi instance;

    public static SearchApi getInstance() {
        if (instance == null) {
            instance = new SearchApi();
        }
        return instance;
    }

    /**
     * 搜索热词点击率
     *
     * @param words    点击的热词
     * @param position 点击位置
     * @param platform 前端平台
     */
    public void reportWordClick(final Context context, int type, String words, String position, String platform) {
        DKSearch.init(context);
        // The click type becomes a path segment of the URL, so type 3 is sent to ".../3/" instead
        // of as a parameter.
        String url = "http://scr.searchstats.example/{type}/".replace("{type}", String.valueOf(type));
        Map<String, Object> params = ReflectUtils.toFieldMap(new RequestEntity(context));
        params.put("pid", DKSearch.getPid(context));
        params.put("userid", PrefsUtil.get(context, "USER_ID", "0"));
        params.put("words", words);
        params.put("position", position);
        params.put("platform", platform);
        // A null callback makes this a one-way report: the reply is ignored, and failures are not
        // reported back to the caller.
        HttpUtils.request(url, params, null);
    }

    /**
     * 搜索词上报
     */
    public void reportSearchRecord(Context context, String timeStamp, String flag, String words, String platform) {
        DKSearch.init(context);
        Map<String, Object> params = ReflectUtils.toFieldMap(new RequestEntity(context));
        params.put("pid", DKSearch.getPid(context));
        params.put("userid", PrefsUtil.get(context, "USER_ID", "0"));
        params.put("timeStamp", timeStamp);
        params.put("flag", flag);
        params.put("words", words);
        params.put("platform", platform);
        // Same parameter set as reportSearchResult; only the endpoint differs, so the two reports
        // are told apart by URL alone.
        HttpUtils.request("http://srsr.searchstats.example/", params, null);
    }

    /**
     * 搜索结果上报
     */
    public void reportSearchResult(Context context, String timeStamp, String flag, String words, String platform) {
        DKSearch.init(context);
        Map<String, Object> params = ReflectUtils.toFieldMap(new RequestEntity(context));
        params.put("pid", DKSearch.getPid(context));
        params.put("userid", PrefsUtil.get(context, "USER_ID", "0"));
        params.put("timeStamp", timeStamp);
        params.put("flag", flag);
        params.put("words", words);
        params.put("platform", platform);
        HttpUtils.request("http://srer.searchstats.example/", params, null);
    }

    /**
     * 从后台拉取app端热词
     */
    public void fetchAppKeyWords(final Context context, String type) {
        DKSearch.init(context);
        Map<String, Object> params = ReflectUtils.toFieldMap(new RequestEntity(context));
        params.put("pid", DKSearch.getPid(context));
        params.put("userid", PrefsUtil.get(context, "USER_ID", "0"));
        params.put("type", type);
        try {
            // Uses the same endpoint as fetchSdkKeyWords; the type parameter and the parser chosen
            // in the callback are what separate the two requests.
            HttpUtils.request("http://suha.searchstats.example/", params, new HttpUtils.HttpCallback() {
                @Override
                public void onResponse(String callback) {
                    if (!TextUtils.isEmpty(callback)) {
                        BaseEntity baseEntity = ResponseParser.parseAppKeyWordsResponse(callback);
                        // Any nonzero code leaves the saved words, the version and the timestamp
                        // untouched.
                        if (baseEntity.code == 0) {
                            //请求成功
                            DKSearch.setTimeStamp(baseEntity.timeStamp);
                            // The version is saved before the word lists, and it is saved even
                            // when both lists are null.
                            DKSearch.saveValue(context, "APP_WORDS_VERISON", ((AppKeyWordEntity) baseEntity.data).appHotWordsVersion);
                            // Each list is checked on its own, so a reply that carries only one of
                            // them replaces that one slot and keeps the other one's stored words.
                            if (((AppKeyWordEntity) baseEntity.data).appHotWords != null) {
                                //热词
                                DKSearch.saveWords(context, 1, ((AppKeyWordEntity) baseEntity.data).appHotWords);
                            }
                            if (((AppKeyWordEntity) baseEntity.data).appSearchWords != null) {
                                //关键字
                                DKSearch.saveWords(context, 2, ((AppKeyWordEntity) baseEntity.data).appSearchWords);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从后台拉取后端热词
     */
    public void fetchSdkKeyWords(final Context context, String type) {
        DKSearch.init(context);
        Map<String, Object> params = ReflectUtils.toFieldMap(new RequestEntity(context));
        params.put("pid", DKSearch.getPid(context));
        params.put("userid", PrefsUtil.get(context, "USER_ID", "0"));
        params.put("type", type);
        try {
            HttpUtils.request("http://suha.searchstats.example/", params, new HttpUtils.HttpCallback() {
                @Override
                public void onResponse(String callback) {
                    if (!TextUtils.isEmpty(callback)) {
                        BaseEntity baseEntity = ResponseParser.parseKeyWordsResponse(callback);
                        if (baseEntity.code == 0) {
                            //请求成功
                            DKSearch.setTimeStamp(baseEntity.timeStamp);
                            // An empty or missing words list skips the whole save, so the stored
                            // keywords, version and business percent all keep their earlier
                            // values.
                            if (((SDKKeyWordsEntity) baseEntity.data).words == null || ((SDKKeyWordsEntity) baseEntity.data).words.size() == 0) {
                                //目前没有数据
                            } else {
                                // Regular words are added first with type 0, then business words
                                // with type 3, so the saved list keeps that order. For example,
                                // words [a, b] and businessWords [c] give a(0), b(0), c(3).
                                List<KeyWordEntity> list = new ArrayList<>();
                                for (String name : ((SDKKeyWordsEntity) baseEntity.data).words) {
                                    KeyWordEntity entity = new KeyWordEntity();
                                    entity.text = name;
                                    entity.type = 0;
                                    list.add(entity);
                                }
                                for (String name : ((SDKKeyWordsEntity) baseEntity.data).businessWords) {
                                    KeyWordEntity entity = new KeyWordEntity();
                                    entity.text = name;
                                    entity.type = 3;
                                    list.add(entity);
                                }
                                //数据保存起来
                                DKSearch.saveKeyWords(context, list);
                                // The version and percent are written only after the list has been
                                // saved, so they are stored only when a non-empty word list came
                                // back.
                                DKSearch.saveValue(context, "SDK_WORDS_VERISON", ((SDKKeyWordsEntity) baseEntity.data).version);
                                DKSearch.saveValue(context, "BUSINESS_WORD_PERCENT", ((SDKKeyWordsEntity) baseEntity.data).businessWordsPercent);
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 奖励信息
     */
    public void fetchRewardInfo(final Context context, final RewardListener listener) {
        DKSearch.init(context);
        Map<String, Object> params = ReflectUtils.toFieldMap(new RequestEntity(context));
        params.put("pid", DKSearch.getPid(context));
        params.put("userid", PrefsUtil.get(context, "USER_ID", "0"));
        // Exceptions escaping the request call are printed and swallowed here; the caller gets no
        // error signal, and the listener is not called.
        try {
            HttpUtils.request("http://sgrra.searchstats.example/", params, new HttpUtils.HttpCallback() {
                @Override
                public void onResponse(String callback) {
                    if (!TextUtils.isEmpty(callback)) {
                        BaseEntity baseEntity = ResponseParser.parseRewardResponse(callback);
                        if (baseEntity.code == 0) {
                            //请求成功
                            DKSearch.setTimeStamp(baseEntity.timeStamp);
                            // The listener is told only on success with code 0; on an empty reply
                            // or an error code it receives nothing.
                            if (listener != null) {
                                listener.onReward((RewardEntity) baseEntity.data);
                            }
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
