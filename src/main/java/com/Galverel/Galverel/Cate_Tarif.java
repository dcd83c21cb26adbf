/*
 * A tariff category with a numeric id, a total and a name. Its mapper reads and writes these three
 * values, and a boolean flag stays outside the JSON.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Cate_Tarif {

    /**
     * Excluded from JSON. It has no accessors here, so only code in this class can read or change
     * it.
     */
    @JsonIgnore
    private boolean watched;
    private int Cate_Tarif_id;
    private int Total;
    private String nom_cate;
    /**
     * The mapper creates instances with this constructor and then fills them through the setters.
     */
    public Cate_Tarif(){

    }
    /**
     * Takes its arguments in the same order as the JSON keys Cate_Tarif_id, Total and nom_cate.
     */
    public Cate_Tarif(int Cate_Tarif_id, int Total,String nom_cate)
    {
        this.Total=Total;
        this.Cate_Tarif_id =Cate_Tarif_id;
       this.nom_cate = nom_cate;
    }
    public int getCate_Tarif_id(){
        return Cate_Tarif_id;
    }

    public void setCate_Tarif_id(int Cate_Tarif_id){
        this.Cate_Tarif_id =Cate_Tarif_id;
    }
    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total){
        this.Total = Total;
    }

    public String getnom_cate(){

        return nom_cate;
    }
    public void setnom_cate(String nom_cate){
        this.nom_cate =nom_cate;
    }



}
