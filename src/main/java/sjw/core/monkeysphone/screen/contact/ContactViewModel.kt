/*
 * Holds the contact screen's state: the contact type and FAQ list restored from SavedStateHandle,
 * the load and submit results as StateFlows, and one-shot events sent through a Channel. On
 * creation it either shows the saved FAQ list or fetches the config from the repository. The
 * request methods only emit events; a collector of eventFlow decides what to run.
 */
package sjw.core.monkeysphone.screen.contact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.plan2.Result
import contact.support.ContactType
import faq.FaqContent
import model.ContactList
import model.SendResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactViewModel constructor(
   private val repository : ApiService,
   private val savedState : SavedStateHandle
) : ViewModel() {

  /**
   * Restores the type last stored by setContactType, falling back to NOTHING.
   */
  private val contactTypeState = MutableStateFlow(savedState[contactTypeKey] ?: ContactType.NOTHING)
  val contactTypeFlow : StateFlow<ContactType> = contactTypeState.asStateFlow()

  /**
   * Read once at construction, so later setContacts calls do not change this list.
   */
  private val contacts = savedState[contactsKey] ?: mutableListOf<FaqContent>()

  var phoneNumber = ""

  private val loadState = MutableStateFlow<Result>(Result.Loading.instance)
  val loadStateFlow : StateFlow<Result> = loadState.asStateFlow()

  /**
   * Stays at Loading until sendContact first runs.
   */
  private val submitState = MutableStateFlow<Result>(Result.Loading.instance)
  val submitStateFlow : StateFlow<Result> = submitState.asStateFlow()

  /**
   * A default Channel has no buffer, so each send suspends its coroutine until a collector of
   * eventFlow receives it.
   */
  private val eventChannel = Channel<InquiryEvent>()
  val eventFlow = eventChannel.receiveAsFlow()

  init {
    startObserving()
  }

  /**
   * 데이터 변경 관련 수집기
   */
  private fun startObserving() = viewModelScope.launch {
    // A saved list produces Idle and then Success titled "Y". Because StateFlow conflates, a slow
    // collector may see only Success.
    if (contacts.isNotEmpty()) {
      loadState.update { Result.Idle.instance }
      loadState.update { Result.Success(ContactList(title = "Y", items = contacts)) }
    } else {
      // With no saved list, getConfig runs once. stateIn seeds Idle, so loadState goes Loading →
      // Idle → Success with copied items, or to Error if getConfig throws.
      flow { emit(repository.getConfig()) }
        .map { contactInfo ->
          Result.Success(
            ContactList(
              title = contactInfo.title,
              items = contactInfo.items.map { item ->
                item.copy()
              })
          )
        }
        .catch { e ->
          loadState.update { Result.Error(e) }
        }
        .stateIn(this, SharingStarted.WhileSubscribed(5000), Result.Idle.instance)
        .collectLatest { state ->
          loadState.update { state }
        }
    }
  }

  /**
   * 문의 등록하기
   */
  fun sendContact(mIdx : String, phoneNumber : String, content : String, kind : String, phoneInfo : String) =
    viewModelScope.launch {
      // onStart sets Idle before register runs. A response becomes Success, and a thrown exception
      // becomes Error.
      flow { emit(repository.register(mIdx, phoneNumber, content, kind, phoneInfo)) }
        .map { Result.Success(it) }
        .catch { e -> submitState.update { Result.Error(e) }
        }
        .onStart { submitState.update { Result.Idle.instance } }
        .collectLatest { response -> submitState.update { response } }
    }

  /**
   * 문의 등록 이벤트 보내기
   */
  fun requestSendContact(mIdx : String, phoneNumber : String, content : String, kind : String, phoneInfo : String) = viewModelScope.launch {
    eventChannel.send(InquiryEvent.SaveInquiryEvent(mIdx, phoneNumber, content, kind, phoneInfo))
  }

  /**
   * 문의 카테고리 상태 업데이트
   */
  fun setContactType(contactType : ContactType) {
    // Writing saved state first lets the type survive process recreation.
    savedState[contactTypeKey] = contactType
    contactTypeState.update { contactType }
  }

  /**
   * FAQ 목록을 업데이트
   */
  fun setContacts(list : List<FaqContent>) {
    // Only the saved entry changes. It is read back when a new instance is built from this state.
    savedState[contactsKey] = list
  }

  /**
   * 빈 문의 이벤트 보내기
   */
  fun requestLoad() = viewModelScope.launch {
    eventChannel.send(InquiryEvent.EmptyInquiryEvent.INSTANCE)
  }

  companion object {
    /**
     * Both keys embed the companion's class name so they stay distinct from other entries.
     */
    private val tag = Companion::class.java.name
    private val contactTypeKey = "SAVED_CONTACT_TYPE_$tag"
    private val contactsKey = "SAVED_CONTACT_FAQ_LIST_$tag"
  }
}
