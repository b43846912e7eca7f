/*
 * JSON parser that cuts the text surrounding a response object before the standard data parsing
 * runs.
 */
package com.lordarex.libnews.loader.video;

import com.lordarex.libcomm.parser.JsonDataParser;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libnews.response.video.DongFangVideoList;

class DongFangVideoParser extends JsonDataParser<DongFangVideoList> {

    DongFangVideoParser(Class dataClass) {
        super(dataClass);
    }
    @Override
    protected Result parseString(String response) {
        // A null response skips the trimming and goes to the base parser unchanged.
        if (response != null) {
            // Keep the text from the first '{' and drop the wrapper's last character.
            int beginIndex = response.indexOf('{');
            int endIndex = response.length() - 1;
            // Without a '{' the text is parsed as is; e.g. for cb({...}) the slice starts at '{'
            // and stops before ')'.
            if (beginIndex >= 0) {
                response = response.substring(beginIndex, endIndex);
            }
        }
        return super.parseString(response);
    }
}
