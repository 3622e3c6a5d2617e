package app.imageloader

import androidx.fragment.app.Fragment

/** A headless fragment whose lifecycle drives the image requests of its host. */
class TrackedFragment : Fragment()
