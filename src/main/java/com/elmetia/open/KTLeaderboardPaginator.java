/*
 * Holds one page of a leaderboard for callers: the board's id, name and icon, the cursors and
 * total for paging, the viewer's own rank and score, and the users of the page as KTUser objects.
 * Every field has a getter and a setter, and nothing here checks or derives a value, so the fields
 * agree with each other only as far as the code that fills them makes them.
 */
package com.elmetia.open;

import java.util.ArrayList;

public class KTLeaderboardPaginator {

    private String leaderboardId;
    private String leaderboardName;
    private String leaderboardIcon;
    /**
     * The cursors of the neighbouring pages, kept as opaque text.
     */
    private String nextCursor;
    private String previousCursor;
    private int total;
    /**
     * The viewer's own standing, with the same fields as a KTUser: rank, score, scoreTag and
     * originScore, where score stays text and originScore is a long.
     */
    private int myRank;
    private String myScore;
    private String myScoreTag;
    private long myOriginScore;
    private String periodicalSummaryId;
    /**
     * itemCount is set separately from users, so it need not equal users.size().
     */
    private int itemCount;
    /**
     * users stays null until setUsers is called, and getUsers returns the stored list itself, so a
     * change made through it changes this object.
     */
    private ArrayList<KTUser> users;

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public void setLeaderboardId(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public String getLeaderboardName() {
        return leaderboardName;
    }

    public void setLeaderboardName(String leaderboardName) {
        this.leaderboardName = leaderboardName;
    }

    public String getLeaderboardIcon() {
        return leaderboardIcon;
    }

    public void setLeaderboardIcon(String leaderboardIcon) {
        this.leaderboardIcon = leaderboardIcon;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public void setNextCursor(String nextCursor) {
        this.nextCursor = nextCursor;
    }

    public String getPreviousCursor() {
        return previousCursor;
    }

    public void setPreviousCursor(String previousCursor) {
        this.previousCursor = previousCursor;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMyRank() {
        return myRank;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public String getMyScoreTag() {
        return myScoreTag;
    }

    public void setMyScoreTag(String myScoreTag) {
        this.myScoreTag = myScoreTag;
    }

    public long getMyOriginScore() {
        return myOriginScore;
    }

    public void setMyOriginScore(long myOriginScore) {
        this.myOriginScore = myOriginScore;
    }

    public String getPeriodicalSummaryId() {
        return periodicalSummaryId;
    }

    public void setPeriodicalSummaryId(String periodicalSummaryId) {
        this.periodicalSummaryId = periodicalSummaryId;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public ArrayList<KTUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<KTUser> users) {
        this.users = users;
    }
}
