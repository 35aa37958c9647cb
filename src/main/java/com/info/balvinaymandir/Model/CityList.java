/*
 * City lookup reply; all fields and getters come from NameList.
 */
package com.info.balvinaymandir.Model;

public class CityList extends NameList {
}
