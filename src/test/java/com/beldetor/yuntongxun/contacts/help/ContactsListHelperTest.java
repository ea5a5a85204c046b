/*
 * Checks two rules of ContactsListHelper. First, converterToFirstSpell gives the upper-case pinyin
 * initial of a Chinese first character and # for anything else. Second, the frequent-contact sync
 * asks for page after page until one is empty, then lists the stored contacts grouped by letter
 * with # last.
 */
package com.beldetor.yuntongxun.contacts.help;

import static org.junit.Assert.assertEquals;

import com.beldetor.TestEnv;
import com.beldetor.library.entity.Account;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsListRequest;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the address book rests on: the letter key and the paged frequent-contact sync. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListHelperTest {

    @Test
    public void theLetterKeyIsThePinyinInitialOfAChineseFirstCharacterElseHash() {
        ContactsListHelper helper = new ContactsListHelper(RuntimeEnvironment.getApplication());
        assertEquals("Z", helper.converterToFirstSpell("张三"));
        // 吕 is read with the initial L.
        assertEquals("L", helper.converterToFirstSpell("吕布"));
        assertEquals("#", helper.converterToFirstSpell("Tom"));
        // A digit first, or a lone space, also gives #, whatever follows.
        assertEquals("#", helper.converterToFirstSpell("3号店"));
        assertEquals("#", helper.converterToFirstSpell(" "));
    }

    @Test
    public void theSyncFetchesPageAfterPageUntilAnEmptyOne() {
        TestEnv.server();
        Account account = TestEnv.login();
        ContactsListHelper helper = new ContactsListHelper(RuntimeEnvironment.getApplication());
        FrequentContactsListRequest request = new FrequentContactsListRequest();
        request.setVoip(account.getVoip());
        request.setPageNo(1);
        // Page size 3 with four contacts: page 1 returns three, page 2 one and page 3 none, so the
        // request ends on pageNo 3.
        request.setPageSize(3);
        helper.syncFrequentContactsList(account.getVoip(), request);
        TestEnv.waitFor(() -> request.getPageNo() == 3);
        TestEnv.settle();

        // four contacts: pages 1 and 2, then the empty page 3 ends it
        assertEquals(3, request.getPageNo());
        final List<String> names = new ArrayList<String>();
        helper.getTopUserList(new ContactsListHelper.ContactsListCallback<List<ContactsListUserList>>() {
            @Override
            public void report(ResponseInfo<List<ContactsListUserList>> dataInfo) {
                for (ContactsListUserList user : dataInfo.result) {
                    names.add(user.getFirstLetter() + user.getUserName());
                }
            }
        });
        // Each entry is the stored letter key followed by the name, and rows run by letter with #
        // after Z.
        assertEquals("[L李经理, Z张三, Z赵敏, #Tom]", names.toString());
        // A stored contact looked up by its own voip carries the logged-in account's voip, the
        // owner of the list.
        assertEquals(account.getVoip(), helper.getContactUser("80010000000004").getVoip());
    }
}
