/*
 * Holds group fields; each constructor fills a different pair of them and leaves the rest null.
 */
package com.galvirix.littlebee.service.apiservice.requests;

import java.util.List;

public class GroupRequestBody {
    String id;
    String groupName;
    String describe;
    String file;
    String ownerUserName;
    List<String> userNameList;

    /**
     * Parameter order tells the overloads apart: (String, List) sets name and members, (String,
     * String) sets id and name, and (List, String) sets members and id.
     */
    public GroupRequestBody(String groupName, List<String> userNameList) {
        this.groupName = groupName;
        this.userNameList = userNameList;
    }

    public GroupRequestBody(String id, String groupName) {
        this.id = id;
        this.groupName = groupName;
    }

    public GroupRequestBody(List<String> userNameList, String id) {
        this.id = id;
        this.userNameList = userNameList;
    }
}
