/*
 * Turns a stream of page requests into a stream of progress and error messages for creating a
 * project from each page. The view model is itself a function from an Event flow to a State flow.
 * Each Event's page id goes to createProjectFromPage, and each status it reports becomes a State.
 * Events are handled one at a time, and a successful creation also passes the new project id to
 * homeNavigator to open the editor.
 */
package com.tornelix.pigment.features.library.projectcreator

import androidx.lifecycle.ViewModel
import com.tornelix.pigment.features.library.HomeNavigator
import com.tornelix.pigment.features.library.common.usecases.CreateProjectFromPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

class CreateProjectViewModel(
    private val createProjectFromPage: CreateProjectFromPage,
    private val homeNavigator: HomeNavigator
) : ViewModel(), (Flow<CreateProjectViewModel.Event>) -> Flow<CreateProjectViewModel.State> {

    // Maps each requested page to a stream of project creation states, opening the editor once the project exists.
    override fun invoke(events: Flow<Event>): Flow<State> = flow {
        // The inner collect suspends this lambda, so a later event waits until the previous page's
        // status flow completes, and a creation that never completes holds back all later
        // requests.
        events.collect { event ->
            val params = CreateProjectFromPage.Params(event.pageId)

            createProjectFromPage(params)
                .collect { status ->
                    when (status) {
                        CreateProjectFromPage.Status.Loading -> emit(State(State.Message.Loading))
                        CreateProjectFromPage.Status.Downloading -> emit(State(State.Message.Downloading))
                        CreateProjectFromPage.Status.Creating -> emit(State(State.Message.Creating))
                        is CreateProjectFromPage.Status.Success -> {
                            emit(State(State.Message.Done))
                            homeNavigator.launchEditorForProject(status.project.projectId)
                        }
                        is CreateProjectFromPage.Status.Failure.UserNotEntitledToPage -> emit(State(State.Message.Error.NotEntitled(status.pageId)))
                        CreateProjectFromPage.Status.Failure.PageNotFoundError -> emit(State(State.Message.Error.PageNotFound))
                        CreateProjectFromPage.Status.Failure.BadPage -> emit(State(State.Message.Error.BadPage))
                        CreateProjectFromPage.Status.Failure.NoNetwork -> emit(State(State.Message.Error.NetworkError))
                        CreateProjectFromPage.Status.Failure.FileSystem -> emit(State(State.Message.Error.FileSystemError))
                        CreateProjectFromPage.Status.Failure.Unknown -> emit(State(State.Message.Error.Unknown))
                    }
                }
        }
    }

    /**
     * Wraps a single Message: Error subclasses describe failures, while Loading, Downloading,
     * Creating and Done report progress.
     */
    data class State(val message: Message) {
        sealed class Message {
            sealed class Error : Message() {
                data class NotEntitled(val pageId: String) : Error()
                object PageNotFound : Error()
                object BadPage : Error()
                object NetworkError : Error()
                object FileSystemError : Error()
                object Unknown : Error()
            }

            object Loading : Message()
            object Downloading : Message()
            object Creating : Message()
            object Done : Message()
        }
    }

    /**
     * One request to create a project, whose pageId is the only value passed on to the use-case
     * params.
     */
    data class Event(
        val pageId: String
    )
}
