/*
 * Drives ChatViewModel against the signed-in shell's chat server. Conversations, messages and
 * users are seeded straight into the server's store, and the view model is then called as the app
 * would call it. Results land on fields read through value, which waitFor polls. errorOf, submits
 * and loads each reset the relevant field, make the call, and wait for the error message, the
 * submit outcome or the skeleton flag. The tests cover login, inbox types, message paging, pins
 * and saves, search, direct messages, group and user-group management, reporting, presence and
 * profiles, checking both the view model's fields and the server's stored state afterwards.
 */
package com.oblalin.aurora.utility.chat.viewmodel

import android.view.View
import cache.SessionCache
import com.oblalin.aurora.commons.model.chat.GetUserGroupByIdRecord
import com.oblalin.aurora.commons.model.chat.InboxListRecord
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.server
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.user
import com.oblalin.aurora.zeus.navigation_drawer.A_Home.HomeShell.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.AppPrefs
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private lateinit var vm: ChatViewModel
    /**
     * Read through a getter, so each use gets the server's current chat store.
     */
    private val chat get() = server.chat
    /**
     * Created on first use, after signIn has run, and then kept for the rest of the test.
     */
    private val bob by lazy { server.addUser("Bob Stone", null) }

    @Before fun signIn() {
        HomeShell.signIn()
        vm = ChatViewModel()
    }

    /** The message of the error event that call leads to. */
    private fun errorOf(call: () -> Unit): String {
        // Cleared first so that an error left by an earlier call is not taken for this call's
        // error.
        vm.errorEvent.value = null
        call()
        return waitFor { vm.errorEvent.value?.second?.message }
    }

    /** Runs each call through SubmitStatusCollector and checks that it succeeds. */
    private fun submits(vararg calls: () -> Unit) = calls.forEach { call ->
        vm.submitSuccess.value = null
        vm.submitError.value = null
        call()
        // An error turns into false, so the assertion fails at once instead of waiting for a
        // success that will not come.
        assertEquals(true, waitFor { vm.submitSuccess.value ?: vm.submitError.value?.let { false } })
    }

    /** Runs each call through ChatLoadingCollector and checks that it succeeds. */
    private fun loads(vararg calls: () -> Unit) = calls.forEach { call ->
        vm.hideSkeletonLayoutVideoCall.value = null
        call()
        assertEquals(true, waitFor { vm.hideSkeletonLayoutVideoCall.value })
        // After a successful load the progress flag is off.
        assertEquals(false, vm.hideProgress.value)
    }

    @Test fun loginStoresTheChatUserAndAnUnauthorisedOneGetsTheThrowable() {
        vm.chatLogin()
        // The chat user's external id is the signed-in user's id, and the user's name and id are
        // also written to preferences.
        assertEquals(user.id, waitFor { vm.authMe.value }.externalUserId)
        assertEquals("Ann Lee", AppPrefs.preferences.getString("chat_app_user_name", null))
        assertEquals(user.id, AppPrefs.preferences.getString("chat_app_external_id", null))
        assertEquals("ws://127.0.0.1/v1/chat/socket", vm.websocketUrl.value)
        assertEquals(View.GONE, vm.hideSkeletonLayout.value)

        // An expired token makes login fail with HTTP 401. The throwable reaches errorEvent on a
        // fresh view model, and authMe stays empty.
        SessionCache.accessToken = "expired"
        val other = ChatViewModel()
        other.chatLogin()
        assertEquals(401, (waitFor { other.errorEvent.value }.second!!.throwable as HttpException).code())
        assertNull(other.authMe.value)
    }

    @Test fun inboxByTypeKeepsKnownOnlineStatusAndRejectsAnUnknownType() {
        val group = chat.addGroup("Inbox group", user)
        // Opening a DM with Bob creates the direct conversation listed below.
        submits({ vm.openDirectMessage(bob.id) })
        vm.getConversations("DIRECT")
        val dm = waitFor { vm.conversationsDirect.value?.firstOrNull { it?.name == "Bob Stone" } }!!
        // The online status is set locally, then a reload without skeleton runs as a
        // pull-to-refresh. The reloaded entry still reads true, so a refresh keeps a known status.
        vm.conversationsDirect.value = listOf(dm.copy(onlineStatus = true))
        vm.isPullToRefresh.value = true
        vm.getConversations("DIRECT", showSkeleton = false)
        // The refresh is over once isPullToRefresh goes back to false.
        waitFor { vm.isPullToRefresh.value?.takeIf { !it } }
        assertEquals(true, vm.conversationsDirect.value!!.first { it?.id == dm.id }?.onlineStatus)
        vm.getConversations("GROUP")
        assertTrue(waitFor { vm.conversationsGroup.value }.any { it?.id == group.id })
        vm.archiveGroup(group.id)
        // chatIdStatus pairs the conversation id with whether the action succeeded.
        assertEquals(group.id to true, waitFor { vm.chatIdStatus.value })
        vm.getConversations("ARCHIVE")
        assertEquals(listOf(InboxListRecord(group.id, "Inbox group")), waitFor { vm.archived.value })

        // BOGUS is not a conversation type, so the call ends in an error event.
        assertEquals("unknown conversationType BOGUS", errorOf { vm.getConversations("BOGUS") })
    }

    @Test fun messagesPageBothWaysWithPinsDetailActiveAndActivities() {
        val group = chat.addGroup("Paged", user, bob)
        // The 45 messages alternate author: even-numbered ones are by the user and odd-numbered
        // ones by Bob.
        val messages = (0 until 45).map { chat.addMessage(group, if (it % 2 == 0) user else bob, "message $it") }
        vm.getMessages(group.id)
        // The first page is the newest 20, messages 25 to 44. Nothing is newer, so nextCursor is
        // the text null.
        assertEquals(messages.takeLast(20).map { it.id }, waitFor { vm.messageList.value }.map { it?.id })
        assertEquals("null", vm.nextCursor)
        vm.getMessages(group.id, "NEXT")
        vm.getMessages(group.id, "PREVIOUS")
        // NEXT adds nothing. PREVIOUS prepends the 20 messages before, 5 to 24, giving 40.
        assertEquals(messages.drop(5).map { it.id }, waitFor { vm.messageList.value?.takeIf { it.size == 40 } }.map { it?.id })
        vm.getMessages(group.id, "CONTEXT", messages[10].id)
        // CONTEXT around message 10 loads it with up to 10 messages on each side, which is
        // messages 0 to 20. None is older, so previousCursor is the text null.
        assertEquals(messages.slice(0..20).map { it.text }, waitFor { vm.messageList.value?.takeIf { it.size == 21 } }.map { it?.text })
        assertEquals("null", vm.previousCursor)
        vm.getMessages(group.id, "NEXT")
        // NEXT from there adds the next 20, messages 21 to 40, for a total of 41.
        assertEquals(41, waitFor { vm.messageList.value?.takeIf { it.size > 21 } }.size)
        // Item 1 is message 1, an odd number, so it is Bob's.
        assertEquals(bob.id, vm.messageList.value!![1]!!.user!!.externalUserId)

        // Merged loading follows the same pages, newer first and then older, and ends at messages
        // 5 to 44.
        vm.getMergedMessages(group.id, older = false)
        waitFor { vm.mergedMessages.value }
        vm.getMergedMessages(group.id, older = true)
        assertEquals(messages.drop(5).map { it.id }, waitFor { vm.mergedMessages.value?.takeIf { it.size == 40 } }.map { it?.id })

        submits({ vm.pinMessage(messages[3].id) })
        vm.getPinnedMessages(group.id)
        // Only the pinned message 3 is listed.
        assertEquals(listOf("message 3"), waitFor { vm.recordsResult.value }.map { it?.text })
        vm.setActive(group.id)
        assertEquals(true, waitFor { vm.onlineStatusLayoutVisibility.value })
        loads({ vm.getMessageDetail(messages[3].id) }, { vm.getActivities(group.id) })
        // A missing message shows up in errorSnackBarData, and the video-call skeleton flag ends
        // false.
        vm.getMessageDetail("missing")
        assertEquals("no message missing", waitFor { vm.errorSnackBarData.value }.second!!.message)
        assertEquals(false, vm.hideSkeletonLayoutVideoCall.value)

        // A CONTEXT load around a missing message raises an error event and hides the skeleton
        // layout.
        assertEquals("no message missing", errorOf { vm.getMessages(group.id, "CONTEXT", "missing") })
        assertEquals(View.GONE, vm.hideSkeletonLayout.value)
    }

    @Test fun pinUnpinSaveUnsaveAndTheSavedList() {
        val group = chat.addGroup("Saved", user)
        val (a, b, c) = (1..3).map { chat.addMessage(group, user, "saved $it") }
        // Pinning and then unpinning leaves the conversation with no pins.
        submits({ vm.pinMessage(a.id) }, { vm.unpinMessage(a.id) })
        assertTrue(group.pins.isEmpty())
        // Messages 1, 2 and 3 are saved and 2 is removed, so saved 1 and saved 3 remain.
        submits({ vm.saveMessage(a.id) }, { vm.saveMessages(listOf(b.id, c.id)) }, { vm.removeSavedMessage(b.id) })
        vm.getSavedMessages(loadMore = false)
        assertEquals(listOf("saved 1", "saved 3"), waitFor { vm.recentMessages.value }.map { it?.text })
        // One page holds all the saved messages, so no cursor follows.
        assertEquals("null", vm.nextSearchCursorSavedMessages)

        // Removing a message that is no longer saved is an error, and it also sets submitError.
        assertEquals("not saved: ${b.id}", errorOf { vm.removeSavedMessage(b.id) })
        assertEquals(true, vm.submitError.value)
    }

    @Test fun searchUsersAndBulkUsers() {
        val group = chat.addGroup("Search", user, bob)
        chat.addMessage(group, bob, "Searchable needle")
        // The word needle finds Bob's message, and the total is reported as 1.
        vm.overallSearch("needle")
        assertEquals(listOf("Searchable needle"), waitFor { vm.searchResultsData.value }.map { it?.text })
        assertEquals(1, vm.searchTotalResults.value)

        vm.searchUsers("bob st")
        val rows = waitFor { vm.chatSearchUsersAdapter.rows.takeIf { it.isNotEmpty() }?.toList() }
        // The partial name bob st matches Bob Stone, and a Divider row follows the match.
        assertEquals("Bob Stone", (rows[0] as ChatSearchUsersAdapter.Row.UserRow).user.name)
        assertEquals(ChatSearchUsersAdapter.Row.Divider("1", MAX_SEARCHABLE_USERS), rows[1])
        assertEquals(View.GONE, vm.hideSkeletonLayout.value)
        vm.searchUsers("nobody by this name")
        // With no match, the list is the single Empty row.
        waitFor { vm.chatSearchUsersAdapter.rows.takeIf { it == listOf(ChatSearchUsersAdapter.Row.Empty) } }

        vm.getBulkUsers(listOf(bob.id, user.id))
        // Users come back in the order of the ids asked for.
        assertEquals(listOf("Bob Stone", "Ann Lee"), waitFor { vm.bulkUsers.value }.map { it?.name })
        // An unknown id gives an error and leaves isLoading false.
        assertEquals("no user nobody", errorOf { vm.getBulkUsers(listOf("nobody")) })
        assertEquals(false, vm.isLoading.value)
    }

    @Test fun openADirectMessage() {
        val carol = server.addUser("Carol Dm", null)
        vm.getConversationByUserId(carol.id)
        // Before any DM with Carol exists, looking it up is an error.
        assertEquals("no conversation", waitFor { vm.errorSnackBarData.value }.second!!.message)
        // Opening the DM twice succeeds both times, and single() below checks that only one
        // conversation was made.
        submits({ vm.openDirectMessage(carol.id) }, { vm.openDirectMessage(carol.id) })
        val dm = chat.conversations.values.single { it.type == "DIRECT" && carol.id in it.members }
        loads({ vm.getConversationByUserId(carol.id) }, { vm.getConversationDetail(dm.id) })
        vm.getChatUser(carol.id)
        // Waits only for the request flag to be set.
        waitFor { vm.isRequestUserIdResponse.value }
    }

    @Test fun groupChatManagement() {
        val group = chat.addGroup("Managed", user)
        val others = (1..22).map { server.addUser("Member $it", null) }
        // A name check, a rename, adding 22 members plus Bob, and an upload, each run through the
        // submit path.
        submits({ vm.checkGroupName("Managed") }, { vm.editGroup(group.id, "Renamed") },
            { vm.addMembers(group.id, others.map { it.id } + bob.id) }, { vm.uploadAttachment(group.id, "plan.pdf") })
        loads({ vm.getGroupInfo(group.id) })
        // The user, 22 others and Bob make 24 members.
        assertEquals("Renamed" to 24, group.name to group.members.size)
        assertEquals(listOf("plan.pdf"), group.attachments)
        vm.getMembers(group.id, append = false)
        waitFor { vm.members.value }
        // The 24 members span two pages, and the appended page brings the list to all 24.
        assertEquals(2, vm.lastPage)
        vm.getMembers(group.id, append = true)
        assertEquals(24, waitFor { vm.members.value?.takeIf { it.size > 20 } }.size)

        vm.setActive(group.id)
        waitFor { vm.onlineStatusLayoutVisibility.value }
        // The new role is stored in the group's member map under Bob's id.
        vm.changeRole(bob.id, "ADMIN")
        waitFor { vm.changeRole.value }
        assertEquals("ADMIN", group.members[bob.id])
        // OWNER is rejected as an unknown role.
        assertEquals("unknown role OWNER", errorOf { vm.changeRole(bob.id, "OWNER") })
        submits({ vm.removeMember(others[0].id) })
        assertFalse(others[0].id in group.members)
        vm.muteGroup(group.id, true)
        assertEquals(true, waitFor { vm.isMuted.value?.takeIf { it } })
        vm.unarchiveGroup(group.id)
        assertEquals(group.id to true, waitFor { vm.chatIdStatus.value })

        val open = chat.addGroup("Open", bob)
        submits({ vm.joinGroup(open.id) })
        assertTrue(user.id in open.members)
        // Leaving the open group gives chatIdStatus (open, true). Deleting it afterwards fails
        // because the user is no longer a member, and gives (open, false).
        vm.leaveGroup(open.id)
        assertEquals(open.id to true, waitFor { vm.chatIdStatus.value?.takeIf { it.first == open.id } })
        assertEquals("not a member of ${open.id}", errorOf { vm.deleteConversation(open.id) })
        assertEquals(open.id to false, vm.chatIdStatus.value)
        // Deleting the user's own group removes it from the store.
        vm.deleteConversation(group.id)
        waitFor { vm.chatIdStatus.value?.takeIf { it.first == group.id } }
        assertFalse(group.id in chat.conversations)

        // Muting the deleted group fails, and both isMuted and muteLoading end false.
        errorOf { vm.muteGroup(group.id, true) }
        assertEquals(false, vm.isMuted.value)
        assertEquals(false, vm.muteLoading.value)
    }

    @Test fun aGroupNameCheckAnswersTakenOrFree() {
        chat.addGroup("Taken name", user)
        // Name checks ignore case: taken NAME hits Taken name, while Free name is free.
        for ((name, available) in listOf("taken NAME" to false, "Free name" to true)) {
            // Reset so that each round waits for its own answer.
            vm.isGroupNameAvailable.value = null
            vm.checkGroupName(name)
            assertEquals(available, waitFor { vm.isGroupNameAvailable.value })
        }
    }

    @Test fun userGroups() {
        // Created through the submit path, then found in the store by its handle.
        submits({ vm.createUserGroup("Ops", "ops-team") })
        val ops = chat.userGroups.values.single { it.handle == "ops-team" }
        // Checking the handle the group already owns succeeds.
        submits({ vm.checkUserGroupHandle("ops-team") }, { vm.saveUserGroup(ops.id, "Operations") },
            { vm.addUserGroupMembers(ops.id, listOf(bob.id)) })
        assertEquals("Operations", ops.name)
        assertTrue(bob.id in ops.members)
        loads({ vm.getUserGroups() }, { vm.getUserGroup(ops.id) }, { vm.getUserGroupMembers(ops.id) }, { vm.getAudienceList("oper") })
        submits({ vm.removeUserGroupMembers(ops.id, listOf(bob.id)) }, { vm.deactivateUserGroup(ops.id) })
        // Removing Bob and deactivating the group leave it without Bob and with active false.
        assertFalse(bob.id in ops.members || ops.active)
        // A second group with a taken handle is refused.
        assertEquals("handle ops-team is taken", errorOf { vm.createUserGroup("Ops again", "ops-team") })
        submits({ vm.deleteUserGroup(ops.id) })
        assertFalse(ops.id in chat.userGroups)
    }

    @Test fun aUserGroupReadGivesBackItsStoredValues() {
        submits({ vm.createUserGroup("Readers", "readers") })
        val readers = chat.userGroups.values.single { it.handle == "readers" }
        vm.getUserGroup(readers.id)
        // The read matches what was created: name, handle, active, and the creator as the only
        // member.
        assertEquals(listOf(GetUserGroupByIdRecord(readers.id, "Readers", "readers", true, listOf(user.id))), waitFor { vm.userGroup.value })
    }

    @Test fun reportingAndModeration() {
        val group = chat.addGroup("Reported", user, bob)
        val message = chat.addMessage(group, bob, "rude words")
        // A report on a message without a conversation id sets isRequestFlagged and is stored last
        // among the reports.
        vm.reportConversation(null, message.id, "abuse")
        assertEquals(true, waitFor { vm.isRequestFlagged.value })
        val report = chat.reports.last()
        submits({ vm.updateReportStatus(report.id, "RESOLVED") }, { vm.editReport(report.id, "handled") })
        // The status and comment changes land on the stored report.
        assertEquals("RESOLVED" to "handled", report.status to report.comment)
        loads({ vm.moderateContent("rude words") }, { vm.getReports("RESOLVED") }, { vm.getReportedConversations() },
            { vm.getReportedMessages() }, { vm.getReportedMessage(report.id) })

        // With neither a conversation nor a message there is nothing to report, and the error
        // reaches errorSnackBarData.
        vm.reportConversation(null, null, "no target")
        assertEquals("nothing to report", waitFor { vm.errorSnackBarData.value }.second!!.message)
    }

    @Test fun presence() {
        vm.updateStatus("away")
        // Updating the status sets chatOnlineStatus and isChatVerified, and stores the status on
        // the server under the user's id.
        assertEquals("away", waitFor { vm.chatOnlineStatus.value })
        assertEquals(true, vm.isChatVerified.value)
        assertEquals("away", chat.statuses[user.id])
    }

    @Test fun profileByExternalId() {
        vm.getProfile(bob.id)
        assertEquals("Bob Stone", waitFor { vm.profileDetail.value }.result!!.name)
        // A failed lookup keeps the profile that was loaded before it.
        assertEquals("no profile unknown", errorOf { vm.getProfile("unknown") })
        assertEquals("Bob Stone", vm.profileDetail.value!!.result!!.name)
    }
}
