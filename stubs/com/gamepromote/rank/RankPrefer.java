// Stand-in for com.gamepromote.rank.RankPrefer of the maker's rank library (outside code, not to
// be had).
package com.gamepromote.rank;

/**
 * The rank library's settings, handed to its download adapter. The project reads none of them.
 */
public class RankPrefer {
}
