/*
 * Common Fragment superclass that adds no behaviour of its own.
 */
package com.ralvero.bluedio.unionapp.sports.fragment

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

}
