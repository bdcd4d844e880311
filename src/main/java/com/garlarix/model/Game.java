/*
 * A mini game's id, image and name, as stored among played games.
 */
package com.garlarix.model;

public class Game {
    public String id;
    public String img;
    public String name;

    public Game(String id, String img, String name) {
        this.id = id;
        this.img = img;
        this.name = name;
    }
}
