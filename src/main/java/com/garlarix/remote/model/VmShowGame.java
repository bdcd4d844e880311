/*
 * Carries a single security flag as a BaseVm model.
 */
package com.garlarix.remote.model;

import com.garlarix.model.BaseVm;

public class VmShowGame extends BaseVm {
    public boolean security;
}
