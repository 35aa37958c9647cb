/*
 * Adds nothing to NameList: the same "response" list of id and name pairs, under another type.
 */
package com.info.balvinaymandir.Model;

public class StateList extends NameList {
}
