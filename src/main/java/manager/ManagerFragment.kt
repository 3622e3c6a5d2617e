package manager

import androidx.fragment.app.Fragment

/** A headless fragment that ties image requests to its host's lifecycle. */
class ManagerFragment : Fragment()
