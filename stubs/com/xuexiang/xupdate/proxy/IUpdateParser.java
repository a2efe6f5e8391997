// Stand-in for the update checker's parser hook: turns the fetched update JSON into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParser {

    /** The update described by json, or null when it describes none. */
    UpdateEntity parseJson(String json) throws Exception;
}
