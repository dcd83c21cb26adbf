/*
 * Plain data holder for one tariff: two int ids, plus a price and a definition kept as strings.
 * With NONPRIVATE_FIELDS_AND_ACCESSORS, LoganSquare reaches the private fields through the getters
 * and setters, which Tarif$$JsonObjectMapper calls under the same key names.
 */
package com.Galverel.Galverel;

import com.bluelinelabs.logansquare.annotation.JsonIgnore;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldDetectionPolicy = JsonObject.FieldDetectionPolicy.NONPRIVATE_FIELDS_AND_ACCESSORS)
public class Tarif {

    private int Tarif_id;
    private int Cate_Tarif_id;
    private String Price;
    private String Definition;
    /**
     * Has no accessors and is marked JsonIgnore, so the mapper never reads or writes it.
     */
    @JsonIgnore
    private boolean watched;

    /**
     * Needed by the mapper, which creates an empty Tarif and fills it through the setters.
     */
    public Tarif(){
    }

    public Tarif(int Tarif_id,int Cate_Tarif_id,String Price,String Definition){
        this.Tarif_id = Tarif_id;
        this.Cate_Tarif_id = Cate_Tarif_id;
        this.Price = Price;
        this.Definition = Definition;

    }

    public int getTarif_id() {
        return Tarif_id;
    }

    public void setTarif_id(int tarif_id) {
        Tarif_id = tarif_id;
    }

    public int getCate_Tarif_id() {
        return Cate_Tarif_id;
    }

    public void setCate_Tarif_id(int cate_Tarif_id) {
        Cate_Tarif_id = cate_Tarif_id;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getDefinition() {
        return Definition;
    }

    public void setDefinition(String definition) {
        Definition = definition;
    }
}
