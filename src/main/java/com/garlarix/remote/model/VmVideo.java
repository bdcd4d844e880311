/*
 * One feed video: its id, title and playable address.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmVideo extends BaseVm {
    public String id;
    public String title;
    public String url;
}
