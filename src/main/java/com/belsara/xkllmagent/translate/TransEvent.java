/*
 * Holds integer event identifiers for a translation session, grouped by hundreds: session start
 * and finish requests (100s), session status and usage reports (150s), task and config requests
 * (200s), audio muting (250), speech-synthesis sentence events (350s), and source and translated
 * subtitle events (650s).
 */
package com.belsara.xkllmagent.translate;

    public final class TransEvent {
        public static final int AudioMuted = 250;
        public static final int FinishSession = 102;
        /**
         * All eighteen int values are distinct, so they can serve as switch case labels.
         */
        public static final TransEvent INSTANCE = new TransEvent();
        public static final int SessionFailed = 153;
        public static final int SessionFinished = 152;
        public static final int SessionStarted = 150;
        public static final int SourceSubtitleEnd = 652;
        public static final int SourceSubtitleResponse = 651;
        public static final int SourceSubtitleStart = 650;
        public static final int StartSession = 100;
        public static final int TTSResponse = 352;
        public static final int TTSSentenceEnd = 351;
        public static final int TTSSentenceStart = 350;
        public static final int TaskRequest = 200;
        public static final int TranslationSubtitleEnd = 655;
        public static final int TranslationSubtitleResponse = 654;
        public static final int TranslationSubtitleStart = 653;
        public static final int UpdateConfig = 201;
        public static final int UsageResponse = 154;
        
        private TransEvent() {
        }
    }
