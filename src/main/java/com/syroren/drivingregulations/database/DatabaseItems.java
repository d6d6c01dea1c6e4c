/*
 * Holds one row's values; each DatabaseManager reader fills only the fields its query supplies,
 * leaving the rest null or 0.
 */
package com.syroren.drivingregulations.database;

public class DatabaseItems
{
    public int Id_Items;
    public String Name_Items;
    public int Answer_Items;
    public String Image_Items;
    public String Option1_Items;
    public String Option2_Items;
    public String Option3_Items;
    public String Option4_Items;
    public String Category_Items;
    public String Question_Items;
    public int Review_Items;
    public String Result_Items;

}
