/*
 * Empty BaseFragment subclass that declares no members of its own.
 */
package cn.valrera.suozhang.fragment;

import cn.valrera.suozhang.base.BaseFragment;

public class LoginFragment extends BaseFragment {
}
