package com.garlarix.model;

/**
 * A model the backend answers with, read by Gson.
 */
public class BaseVm {
}
