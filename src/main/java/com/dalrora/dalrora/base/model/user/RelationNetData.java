/*
 * Parses a relation response whose content wraps one relation record, and stores that record as an
 * ORMLite table row. Each row is keyed by an id built from its from and to users, so callers build
 * the key with generralId before saving or looking up a row. Records are compared by id and flag
 * values.
 */
package com.dalrora.dalrora.base.model.user;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalrora.dalrora.base.model.ResultBean;

public class RelationNetData {
    public ResultBean result;
    public RelationContent content;

    public static class RelationContent {
        public RelationContentRelation relation;
    }

    /**
     * The row's primary key is the id field, so saving a record with an id that already exists
     * replaces that pair's row.
     */
    @DatabaseTable(tableName = RelationContentRelation.TABLE)
    public static class RelationContentRelation {
        public static final String TABLE = "relation";

        @DatabaseField(id = true)
        public String id;
        @DatabaseField
        public String from;
        @DatabaseField
        public String to;
        @DatabaseField
        public int follow;
        @DatabaseField
        public int blacklist;
        @DatabaseField
        public int chat;

        /**
         * Builds the key as id_<from>_<to>, so from "a" and to "b" give "id_a_b". The reverse pair
         * gives "id_b_a", a different row.
         */
        public static String generralId(RelationContentRelation relation) {

            return "id_" + relation.from + "_" + relation.to;

        }

        public static String generralId(String from, String to) {

            return "id_" + from + "_" + to;

        }

        /**
         * Chosen only when the argument's static type is RelationContentRelation. Compares id
         * ignoring case plus the follow, blacklist and chat flags; from and to are not compared,
         * since id is built from them. Needs this record's id to be non-null.
         */
        public boolean equals(RelationContentRelation o) {
            if (o == null) {
                return false;
            }

            return id.equalsIgnoreCase(o.id) && follow == o.follow && blacklist == o.blacklist && chat == o.chat;
        }
    }
}
