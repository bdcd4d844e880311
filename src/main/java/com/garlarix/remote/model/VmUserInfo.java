/*
 * Backend profile answer: mobile, photo address, nickname and creation time.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmUserInfo extends BaseVm {
    public String mobile;
    public String photoUrl;
    public String nickName;
    public long createTime;
}
