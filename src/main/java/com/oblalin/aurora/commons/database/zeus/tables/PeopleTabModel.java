package com.oblalin.aurora.commons.database.zeus.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A row of the People screen's list: a person, or the "peopleCount" header or "loadmore"
 * placeholder (itemType). The cached table of the same name.
 */
@Entity(tableName = "PeopleTabModel")
public class PeopleTabModel {
    @PrimaryKey(autoGenerate = true) public long id;
    public String itemType;
    public Integer totalRecordCount;
    public String peopleId;
    public String name;
    public String title;
    public String department;
}
