package consumer

import reactive.Consumer

/** A stream's value callback for any value: the app's callbacks that take results implement it. */
interface ValueConsumer : Consumer<Any?>
