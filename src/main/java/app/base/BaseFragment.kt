/*
 * Abstract common parent for fragments that adds nothing to Fragment itself.
 */
package app.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()
