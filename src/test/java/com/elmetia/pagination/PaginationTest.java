/*
 * Feeds JSON to the pagination parsers under Robolectric and checks what they keep. Each
 * pagination is built with the key that holds its item list and with the item class. fromJSON then
 * parses a literal written with single quotes.
 */
package com.elmetia.pagination;

import static org.junit.Assert.*;

import com.elmetia.core.SdkConfig;
import com.elmetia.model.MessageItem;
import com.elmetia.model.RankedUserItem;
import com.elmetia.open.KTLeaderboardPaginator;
import com.elmetia.open.KTRewardItem;
import com.elmetia.open.KTUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaginationTest {

    /**
     * Every single quote becomes a double quote, so literals here cannot carry apostrophes inside
     * values.
     */
    static JSONObject j(String s) throws Exception {
        return new JSONObject(s.replace('\'', '"'));
    }

    @Test
    public void leaderboardPageGivesPaginator() throws Exception {
        FriendLeaderboardPagination p = new FriendLeaderboardPagination("users", RankedUserItem.class);
        p.fromJSON(j("{'leaderboard_id':'L1','next_cursor_str':'n2','total':9,'my_rank':3,'my_score':'90','my_origin_score':900,"
                + "'users':[{'user_id':'u1','nickname':'A','rank':1,'score':'99','origin_score':990},{'user_id':'u2','rank':2}]}"), null);
        KTLeaderboardPaginator k = p.toPaginator();
        assertEquals(2, k.getItemCount());
        assertEquals("L1", k.getLeaderboardId());
        assertEquals("n2", k.getNextCursor());
        assertEquals(9, k.getTotal());
        assertEquals(3, k.getMyRank());
        assertEquals("90", k.getMyScore());
        assertEquals(900L, k.getMyOriginScore());
        KTUser a = k.getUsers().get(0);
        assertEquals("u1", a.getUserId());
        assertEquals("A", a.getNickname());
        assertEquals("99", a.getScore());
        assertEquals(990L, a.getOriginScore());
        // The second user carries only user_id and rank, yet its rank still reads 2.
        assertEquals(2, k.getUsers().get(1).getRank());
    }

    @Test
    public void friendsRequestsDisplayCount() throws Exception {
        FriendsActionPagination p = new FriendsActionPagination("list", MessageItem.class);
        p.fromJSON(j("{'count':4,'require_count':2,'list':[{},{}]}"), null);
        // Expected counts: count 4 with require_count 2 gives 3, and count 3 with require_count 2
        // gives 2. With no require_count the result is 2, the number of listed items.
        assertEquals(3, p.getDisplayCount());
        p.fromJSON(j("{'count':3,'require_count':2,'list':[{},{}]}"), null);
        assertEquals(2, p.getDisplayCount());
        p.fromJSON(j("{'count':4,'list':[{},{}]}"), null);
        assertEquals(2, p.getDisplayCount());
    }

    @Test
    public void lastMsgIdKeptOrTakenFromFirst() throws Exception {
        // Cases: a nonzero last_msg_id is kept, while a missing one or "0" falls back to the first
        // item's msg_id, "7".
        for (String[] c : new String[][] {{"'last_msg_id':'5',", "5"}, {"", "7"}, {"'last_msg_id':'0',", "7"}}) {
            GameInformPagination p = new GameInformPagination("msgs", MessageItem.class);
            p.fromJSON(j("{" + c[0] + "'msgs':[{'msg_id':'7'},{'msg_id':'6'}]}"), null);
            assertEquals(c[1], p.lastMsgId);
            assertEquals(2, p.getItems().size());
        }
    }

    /**
     * The second item's value is a parameter so a test can change the content the signature
     * covers.
     */
    static GameRewardsPagination rewards(String sig, int value) throws Exception {
        GameRewardsPagination p = new GameRewardsPagination("items", KTRewardItem.class);
        p.fromJSON(j("{'signature':'" + sig + "','redeem_code':'R','items':[{'type_id':1,'value':5},{'type_id':2,'value':" + value + "}]}"), null);
        return p;
    }

    @Test
    public void rewardSignatures() throws Exception {
        // The expected signatures hold only for this secret, so it is set before any check.
        SdkConfig.appSecret = "sec";
        String msgSig = "68ee641df66029c1b1216b7415ad6f7c", tsSig = "83b23dccd4a401d778116cbea1cdd7a6";
        assertTrue(rewards(msgSig, 7).verifyMsgSignature("m1"));
        // The timestamp signature is still accepted in upper case, so case does not matter there.
        assertTrue(rewards(tsSig.toUpperCase(), 7).verifyTimestampSignature(100));
        // Changing the signed item value, or one character of the signature, must make each check
        // fail.
        assertFalse(rewards(msgSig, 8).verifyMsgSignature("m1"));
        assertFalse(rewards(tsSig, 8).verifyTimestampSignature(100));
        assertFalse(rewards(msgSig.replace('6', '7'), 7).verifyMsgSignature("m1"));
        assertFalse(rewards(tsSig.replace('8', '9'), 7).verifyTimestampSignature(100));
    }

    @Test
    public void topicReplies() throws Exception {
        TopicReplyPagination p = new TopicReplyPagination("replies", MessageItem.class);
        p.fromJSON(j("{'topic_id':'t9','replies':[{'content':'yes'},{'content':'no'}]}"), null);
        assertEquals("t9", p.topicId);
        // getItems is untyped, so the reply is cast back to MessageItem.
        assertEquals("no", ((MessageItem) p.getItems().get(1)).content);
    }
}
