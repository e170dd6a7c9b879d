package symevan.abudhabi.taxi.utils

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import symevan.abudhabi.taxi.R

/**
 * Static methods to handle fragment operations
 */
object FragmentUtils {
    /**
     * Chooses which custom animation set addFragmentToContainer applies. NONE sets none, so the
     * framework default is used.
     */
    enum class ANIMATION {
        SLIDE, SHOW, FADE, NONE
    }

    /**
     * Replace a fragment with an exiting in a specific container
     * @param activity AppCompatActivity the current activity
     * @param containerId Int the container fragment id that will currently has fragments are showing in it
     * @param fragment Fragment is that will be added to container
     */
    fun replaceFragmentToContainer(
        activity: AppCompatActivity,
        containerId: Int,
        fragment: Fragment
    ) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.replace(containerId, fragment)
        // A null-named back stack entry lets Back undo the replace and bring back the previous
        // fragment.
        ft.addToBackStack(null)
        // With this false, the fragment is destroyed and recreated with the activity on
        // configuration change instead of being kept across it.
        fragment.retainInstance = false
        ft.commit()
    }

    /**
     * Hide a fragment in a specific container
     * @param activity AppCompatActivity the current activity
     * @param fragment Fragment is that will be hidden
     */
    fun hideFragment(activity: AppCompatActivity, fragment: Fragment) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.hide(fragment).commit()
    }

    /**
     * Show a fragment in a specific container
     * @param activity AppCompatActivity the current activity
     * @param fragment Fragment is that will be shown
     */
    fun showFragment(activity: AppCompatActivity, fragment: Fragment) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.show(fragment).commit()
    }

    /**
     * Hide a fragment in a specific container and add a new fragment to the same container
     * @param activity AppCompatActivity the current activity
     * @param topFragment Fragment is that will be hidden
     * @param containerId Int the container the new fragment is added to
     * @param fragment Fragment is that will be added
     */
    fun hideTopFragmentAndAddNew(
        activity: AppCompatActivity,
        topFragment: Fragment,
        containerId: Int,
        fragment: Fragment
    ) {
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.hide(topFragment)
        ft.addToBackStack(null)
        // Tagging with the class name matches the default tag that addFragmentToContainer looks
        // up, so that method can find this fragment later.
        ft.add(containerId, fragment, fragment.javaClass.name)
        // Nothing is committed once the activity is destroyed. Allowing state loss avoids the
        // exception a commit after onSaveInstanceState would throw.
        if (!activity.isDestroyed) ft.commitAllowingStateLoss()
    }

    /**
     * Add a fragment to a specific container
     * @param activity AppCompatActivity the current activity
     * @param containerId Int the container fragment id that will currently has fragments are showing in it
     * @param fragment Fragment is that will be added to container
     * @param animation ANIMATION the animation used to add the fragment to the container
     */
    fun addFragmentToContainer(
        activity: AppCompatActivity,
        containerId: Int,
        fragment: Fragment,
        animation: ANIMATION
    ) {
        val tag = fragment.javaClass.name
        addFragmentToContainer(activity, containerId, fragment, tag, animation, null)
    }

    /**
     * Add a fragment to a specific container
     * @param activity AppCompatActivity the current activity
     * @param containerId Int the container fragment id that will currently has fragments are showing in it
     * @param fragment Fragment is that will be added to container
     * @param tag String the tag of the fragment
     * @param view View the shared element View that will be shared with the new fragment
     */
    fun addFragmentToContainer(
        activity: AppCompatActivity,
        containerId: Int, fragment: Fragment, tag: String, view: View
    ) {
        addFragmentToContainer(activity, containerId, fragment, tag, ANIMATION.NONE, view)
    }

    /**
     * Add a fragment to a specific container
     * @param activity AppCompatActivity the current activity
     * @param containerId Int the container fragment id that will currently has fragments are showing in it
     * @param fragment Fragment is that will be added to container
     * @param tag String the tag of the fragment
     * @param animation ANIMATION the animation used to add the fragment to the container
     * @param view View the shared element View that will be shared with the new fragment
     */
    @JvmOverloads
    fun addFragmentToContainer(
        activity: AppCompatActivity,
        containerId: Int,
        fragment: Fragment,
        tag: String = fragment.javaClass.name,
        animation: ANIMATION = ANIMATION.SLIDE,
        view: View? = null
    ) {
        val existFragment: Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)
        // A fragment with this tag is already added. If it has a view and is the back stack's last
        // fragment, nothing is done. Otherwise the whole back stack is popped before the new
        // instance is added.
        if (existFragment != null && existFragment.isAdded) {
            if (existFragment.view != null && getLastFragmentInBackStack(activity) == existFragment)
                return
            // Pops run immediately, so they finish before the new transaction begins.
            popAllFragmentsInBackStack(existFragment)
        }
        val ft = activity.supportFragmentManager.beginTransaction()
        when (animation) {
            // Order is enter, exit, popEnter, popExit. Animations must be set before add() to
            // apply to it.
            ANIMATION.SLIDE -> ft.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )

            ANIMATION.FADE -> ft.setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )

            ANIMATION.SHOW -> ft.setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out_down
            )

            else -> {}
        }
        ft.add(containerId, fragment, tag)
        // The shared element is paired under the view's own transition name, so the target
        // fragment must use the same name.
        if (view != null) ft.addSharedElement(view, ViewCompat.getTransitionName(view).toString())
        ft.addToBackStack(null)
        // State loss is allowed, so a commit after the state is saved does not throw, but it may
        // not survive a restore.
        ft.commitAllowingStateLoss()
    }


    /**
     * Returns null when activity is null instead of throwing.
     */
    fun getBackStackEntryCount(activity: AppCompatActivity?): Int? {
        return activity?.supportFragmentManager?.backStackEntryCount
    }

    /**
     * Remove all fragments from the back stack
     * @param activity AppCompatActivity the current activity
     * */
    fun popAllFragmentsInBackStack(activity: AppCompatActivity) {
        // The count is read once. Each popBackStackImmediate removes one entry synchronously, so
        // the loop runs exactly that many times.
        var backCount: Int = activity.supportFragmentManager.backStackEntryCount
        while (backCount > 0) {
            activity.supportFragmentManager.popBackStackImmediate()
            backCount--
        }
    }

    /**
     * Remove all fragments from the back stack
     * @param fragment Fragment current fragment
     * */
    fun popAllFragmentsInBackStack(fragment: Fragment) {
        popAllFragmentsInBackStack(fragment.activity as AppCompatActivity)
    }

    /**
     * Get the last fragment in the back stack
     * @param activity AppCompatActivity the current activity
     * @return Fragment the last fragment in the back stack
     */
    fun getLastFragmentInBackStack(activity: AppCompatActivity): Fragment? {
        return if (activity.supportFragmentManager.backStackEntryCount > 0)
            // The fragment added last, leaving out dialogs, which are shown over it and are not on
            // the back stack. Null when the back stack is empty.
            activity.supportFragmentManager.fragments.lastOrNull { it !is DialogFragment }
        else null
    }

    /**
     * Pop the fragment from the backStack if it is currently in the backStack
     * @param activity AppCompatActivity the dedicated Activity
     * @param frag Fragment the fragment that need to be popped from the backStack
     */
    fun popBackFragmentIfAdded(activity: AppCompatActivity, frag: Fragment?) {
        if (frag != null) {
            val existFragment: Fragment? =
                activity.supportFragmentManager.findFragmentByTag(frag.tag)
            if (existFragment?.isAdded == true) {
                // Pops the top entry, whichever transaction that is. popBackStack is queued, not
                // immediate.
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Recurses into every fragment's child manager, dialogs included. Only dialogs with
     * showsDialog true are dismissed.
     */
    fun dismissAllDialogFragments(manager: FragmentManager) {
        val fragments: List<Fragment> = manager.fragments
        fragments.forEach { fragment ->
            if (fragment is DialogFragment) {
                if (fragment.showsDialog) {
                    fragment.dismiss()
                }
            }
            dismissAllDialogFragments(fragment.childFragmentManager)
        }
    }
}
