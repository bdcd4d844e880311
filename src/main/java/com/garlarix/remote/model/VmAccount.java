/*
 * Backend account answer: avatar, gold, cash credit, mobile number and nickname.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmAccount extends BaseVm {
    public String avatar;
    public int gold;
    /**
     * Cash in hundredths.
     */
    public int credit;
    public String mobile;
    public String nickName;
}
