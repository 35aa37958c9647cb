/*
 * Adds no members to NameList, so it reads the same "response" list of id and name pairs.
 */
package com.info.balvinaymandir.Model;

public class YearList extends NameList {
}
