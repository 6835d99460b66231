/*
 * Holds one activity's data: its id, screenshot URL, name, theme, an integer score and four JSON
 * arrays (concept, materials, intro, science). The arrays are null until their setters run. Score
 * starts at 0, and resetScore sets it back to 0.
 */
package com.soldero.tinkerapp;

import org.json.JSONArray;

public class ItemObject{

    private String screenShot;
    private String activityName;
    private String themeName;
    private JSONArray concept;
    private JSONArray materials;
    private JSONArray intro;
    private JSONArray science;
    private int score;
    private int id;

    public ItemObject(int id, String ss, String acn, String thn){
        super();
        this.id = id;
        // A URL starting with "http:" is stored with "https:" instead, and other strings are kept
        // as given.
        this.screenShot = AppHelpers.normalizeUrl(ss);
        this.activityName = acn;
        this.themeName = thn;
        this.score = 0;
    }

    public String getScreenShot(){
        return this.screenShot;
    }

    public String getactivityName(){
        return this.activityName;
    }

    public String getthemeName(){
        return this.themeName;
    }

    public int getactivityId(){
        return this.id;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through the getter.
     */
    public void setConcept(JSONArray concept) {
        this.concept = concept;
    }

    public JSONArray getConcept() {
        return this.concept;
    }

    public void setMaterials(JSONArray mat) {
        this.materials = mat;
    }

    public JSONArray getMaterials() {
        return this.materials;
    }

    public void setScience(JSONArray sc) {
        this.science = sc;
    }

    public JSONArray getScience() {
        return this.science;
    }

    public void setIntro(JSONArray intro) {
        this.intro = intro;
    }

    public JSONArray getIntro() {
        return this.intro;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int sc) {
        this.score = sc;
    }

    public void resetScore() {
        this.score = 0;
    }
}
