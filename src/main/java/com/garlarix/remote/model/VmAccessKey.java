/*
 * Backend answer carrying an access key and a user id.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmAccessKey extends BaseVm {
    public String accessKey;
    public String userId;
}
