/*
 * Creates and drives a SavedStateRegistry for an owner. performAttach hooks a Recreator and the
 * registry to the owner's lifecycle, performRestore loads a saved Bundle, and performSave writes
 * state out. The suppression lets the file use androidx.savedstate declarations that are internal
 * to that library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateController private constructor(
    private val owner: SavedStateRegistryOwner,
) {
    private var attached = false

    val savedStateRegistry: SavedStateRegistry = SavedStateRegistry()

    fun performAttach() {
        val lifecycle = owner.lifecycle
        // Attaching is allowed only while the lifecycle is still INITIALIZED; an owner that is
        // already CREATED makes this throw.
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }

        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        attached = true
    }

    fun performRestore(bundle: Bundle?) {
        // Restore attaches on first use, then refuses an owner that is STARTED or RESUMED; a
        // CREATED owner passes.
        if (!attached) {
            performAttach()
        }

        val lifecycle: Lifecycle = owner.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }

        savedStateRegistry.performRestore(bundle)
    }

    fun performSave(outBundle: Bundle) = savedStateRegistry.performSave(outBundle)

    companion object {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}
