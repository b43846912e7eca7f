package com.evrovan.feedads.log;

import android.text.TextUtils;

import com.evrovan.feedads.data.SdkContext;
import com.evrovan.feedads.data.entity.LogEntity;
import com.evrovan.feedads.data.net.HttpClient;
import com.evrovan.feedads.data.net.netstatelistener.NetStateCallback;
import com.evrovan.feedads.data.net.netstatelistener.NetStateListener;
import com.evrovan.feedads.utils.DeviceInfo;
import com.evrovan.feedads.utils.FileStore;

import d.ad;
import d.ap;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 上传日志处理
 */
public class LogCache implements NetStateListener {

    private static LogCache instance = new LogCache();
    HashSet<LogEntity> entries;
    String cacheName = "CacheLog";

    private LogCache() {
        entries = new HashSet<>();
    }


    public static LogCache getInstance() {
        return instance;
    }

    public void send(final LogEntity entity, final boolean upload) {
        if (!TextUtils.isEmpty(entity.stack))
            entity.stack = entity.stack.replaceAll("\n", "\u0003").replaceAll("\t", "");
        ad formBody = new ad.a_2()
                .a("pid", entity.pid == null ? "" : entity.pid)
                .a("mid", entity.mid == null ? "" : entity.mid)
                .a("sdkVersion", entity.sdkVersion == null ? "" : entity.sdkVersion)
                .a("imei", entity.imei == null ? "" : entity.imei)
                .a("androidId", entity.androidId == null ? "" : entity.androidId)
                .a("androidSDKInt", entity.androidSDKInt == null ? "" : entity.androidSDKInt)
                .a("androidSDKRelease", entity.androidSDKRelease == null ? "" : entity.androidSDKRelease)
                .a("mac", entity.mac == null ? "" : entity.mac)
                .a("packageName", entity.packageName == null ? "" : entity.packageName)
                .a("versionName", entity.versionName == null ? "" : entity.versionName)
                .a("versionCode", entity.versionCode == null ? "" : entity.versionCode)
                .a("manufacturer", entity.manufacturer == null ? "" : entity.manufacturer)
                .a("model", entity.model == null ? "" : entity.model)
                .a("ip", entity.ip == null ? "" : entity.ip)
                .a("network", entity.network == null ? "" : entity.network)
                .a("location", entity.location == null ? "" : entity.location)
                .a("time", entity.time == null ? "" : entity.time)
                .a("type", entity.type == null ? "" : entity.type)
                .a("code", entity.code == null ? "" : entity.code)
                .a("stack", entity.stack == null ? "" : entity.stack)
                .a();

        if (!DeviceInfo.isNetworkConnected(SdkContext.getContext())) {
            if (entries == null)
                entries = new HashSet<>();
            entries.add(entity);
            String localConfigFolder = SdkContext.getContext().getFilesDir().getAbsolutePath() + "/SogouCache";
            FileStore.save(entries, localConfigFolder, cacheName);
            return;
        }

        HttpClient.enqueue(new ap.a_2()
                .a("https://log-input.example/tracer/sdk")
                .a(formBody).d(), new NetStateCallback() {
            @Override
            public void onFailure() {
                if (!upload) return;
                if (entries == null)
                    entries = new HashSet<>();
                entries.add(entity);
                String localConfigFolder = SdkContext.getContext().getFilesDir().getAbsolutePath() + "/SogouCache";
                FileStore.save(entries, localConfigFolder, cacheName);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                if (entries != null)
                    entries.remove(entity);
            }
        });
    }


    @Override
    public void onWifiConnected() {
        loadCache();
    }

    private void loadCache() {
        entries = (HashSet<LogEntity>) FileStore.load(SdkContext.getContext().getFilesDir().getAbsolutePath() + "/SogouCache" + File.separator + cacheName);
        if (entries != null) {
            Iterator<LogEntity> iterator = entries.iterator();
            while (iterator.hasNext()) {
                send(iterator.next(), true);
                iterator.remove();
            }
            String localConfigFolder = SdkContext.getContext().getFilesDir().getAbsolutePath() + "/SogouCache";
            FileStore.save(entries, localConfigFolder, cacheName);
        }

    }

    @Override
    public void onMobileConnected() {
        loadCache();
    }

    @Override
    public void onDisconnected() {

    }
}
