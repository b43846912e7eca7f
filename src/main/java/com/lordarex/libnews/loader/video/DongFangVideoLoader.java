/*
 * Base for DongFang video list requests on the raw task type: DongFangVideoParser trims the
 * response wrapper before JSON parsing, and the pre-delivery hook casts the result and refuses
 * lists without data.
 */
package com.lordarex.libnews.loader.video;

import com.lordarex.libcomm.task.HttpTask;
import com.lordarex.libmars.common.ConfigSingleton;
import com.lordarex.libnews.request.video.DongFangParams;
import com.lordarex.libnews.response.video.DongFangVideoList;

public abstract class DongFangVideoLoader
        extends HttpTask {

    public DongFangVideoLoader() {
        super(DongFangParams.class,
                ConfigSingleton.getAppContext(),
                new DongFangVideoParser(DongFangVideoList.class));
    }

    @Override
    public boolean onPreDataRecieved(Object data) {
        return isValidDongFangList((DongFangVideoList) data);
    }

    public boolean isValidDongFangList(DongFangVideoList data) {
        // Null list or null data returns false; otherwise the base class decides.
        if (data == null || data.getData() == null) {
            return false;
        }

        return super.onPreDataRecieved(data);
    }
}
