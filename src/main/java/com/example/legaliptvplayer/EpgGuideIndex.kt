/*
 * Maps playlist entries to cached guide schedules and answers what is on now and what comes next.
 * fromCache drops channels with no programs and fills three lookups: by channel id, by trimmed
 * lowercase name, and by a looser name made only of letters and digits. resolveSchedule tries
 * these lookups in that order, so an id match always wins over any name match. nowNext and
 * programsFor both go through resolveSchedule.
 */
package com.example.legaliptvplayer

import java.util.Locale

/**
 * The constructor is private, so instances come only from empty() or fromCache(). All three maps
 * therefore point only at schedules held in the schedules list.
 */
class EpgGuideIndex private constructor(
    private val schedules: List<EpgChannelSchedule>,
    private val byId: Map<String, EpgChannelSchedule>,
    private val byExactName: Map<String, EpgChannelSchedule>,
    private val byNormalizedName: Map<String, EpgChannelSchedule>
) {
    val isEmpty: Boolean
        get() = schedules.isEmpty()

    fun channelCount(): Int = schedules.size

    /**
     * Sums the programs of every retained channel as stored, with no check for duplicates.
     */
    fun programCount(): Int = schedules.sumOf { it.programs.size }

    fun resolveSchedule(item: PlaylistItem): EpgChannelSchedule? {
        // A stage runs only if the one before it found nothing. Within a stage, keys are tried in
        // the order their build function lists them, so a tvgId hit wins over a channelId hit.
        return buildIdKeys(item)
            .firstNotNullOfOrNull { id -> byId[id] }
            ?: buildExactNameKeys(item)
                .firstNotNullOfOrNull { name -> byExactName[name] }
            ?: buildNormalizedNameKeys(item)
                .firstNotNullOfOrNull { name -> byNormalizedName[name] }
    }

    fun nowNext(item: PlaylistItem, nowMs: Long = System.currentTimeMillis()): EpgNowNext? {
        val programs = resolveSchedule(item)?.programs.orEmpty()
        if (programs.isEmpty()) return null

        // The range is half-open: a program ending exactly at nowMs is not current, but one
        // starting at nowMs is. The scan follows list order, so if programs overlap, the first one
        // listed wins.
        val now = programs.firstOrNull { nowMs in it.startMs until it.endMs }
        // With 10:00–11:00 and 11:00–12:00 and nowMs at 10:30, now is the first program and next
        // is the second. At 09:00, now is null and next is the 10:00 program.
        val next = if (now != null) {
            programs.firstOrNull { it.startMs >= now.endMs }
        } else {
            programs.firstOrNull { it.startMs >= nowMs }
        }

        // Returns null when nothing is airing and nothing starts later, for example when every
        // program has already ended.
        return if (now != null || next != null) EpgNowNext(now = now, next = next) else null
    }

    fun programsFor(item: PlaylistItem): List<EpgProgram> {
        return resolveSchedule(item)?.programs.orEmpty()
    }

    companion object {
        fun empty(): EpgGuideIndex = EpgGuideIndex(emptyList(), emptyMap(), emptyMap(), emptyMap())

        fun fromCache(cache: EpgCache): EpgGuideIndex {
            // Channels without programs are left out, so isEmpty and channelCount count only
            // channels that have guide data, and no lookup resolves to an empty schedule.
            val nonEmpty = cache.channels.filter { it.programs.isNotEmpty() }
            val byId = mutableMapOf<String, EpgChannelSchedule>()
            val byExactName = mutableMapOf<String, EpgChannelSchedule>()
            val byNormalizedName = mutableMapOf<String, EpgChannelSchedule>()

            for (schedule in nonEmpty) {
                // Ids use plain assignment, so a later schedule with the same key replaces an
                // earlier one. Names use putIfAbsent, so the first schedule to claim a name keeps
                // it.
                normalizeKey(schedule.channelId)?.let { byId[it] = schedule }
                for (name in schedule.displayNames) {
                    exactNameKey(name)?.let { byExactName.putIfAbsent(it, schedule) }
                    normalizedNameKey(name)?.let { byNormalizedName.putIfAbsent(it, schedule) }
                }
            }

            return EpgGuideIndex(
                schedules = nonEmpty,
                byId = byId,
                byExactName = byExactName,
                byNormalizedName = byNormalizedName
            )
        }

        /**
         * Fields on the item come before their extInfMetadata copies. distinct() drops repeats so
         * the same key is not looked up twice.
         */
        private fun buildIdKeys(item: PlaylistItem): List<String> {
            return listOfNotNull(
                normalizeKey(item.tvgId),
                normalizeKey(item.extInfMetadata?.tvgId),
                normalizeKey(item.channelId),
                normalizeKey(item.extInfMetadata?.channelId),
                normalizeKey(item.possibleXmltvKey),
                normalizeKey(item.extInfMetadata?.possibleXmltvKey)
            ).distinct()
        }

        private fun buildExactNameKeys(item: PlaylistItem): List<String> {
            return listOfNotNull(
                exactNameKey(item.tvgName),
                exactNameKey(item.extInfMetadata?.tvgName),
                exactNameKey(item.seriesName),
                exactNameKey(item.title)
            ).distinct()
        }

        private fun buildNormalizedNameKeys(item: PlaylistItem): List<String> {
            return listOfNotNull(
                normalizedNameKey(item.tvgName),
                normalizedNameKey(item.extInfMetadata?.tvgName),
                normalizedNameKey(item.seriesName),
                normalizedNameKey(item.title)
            ).distinct()
        }

        /**
         * Shared base for all keys: "  Foo &amp; Bar " becomes "foo & bar". Blank input yields
         * null, never an empty key.
         */
        fun normalizeKey(value: String?): String? {
            return value
                ?.trim()
                ?.lowercase(Locale.US)
                ?.replace("&amp;", "&")
                ?.replace(Regex("""\s+"""), " ")
                ?.takeIf { it.isNotBlank() }
        }

        /**
         * Exact-name keys take the same form as id keys, so names are only trimmed, lowercased and
         * space-collapsed here.
         */
        fun exactNameKey(value: String?): String? = normalizeKey(value)

        fun normalizedNameKey(value: String?): String? {
            val normalized = normalizeKey(value)
                ?: return null
            // "&" and every run of other non-alphanumeric characters become single spaces, so "foo
            // & bar!" becomes "foo bar".
            val collapsed = normalized
                .replace("&", " ")
                .replace(Regex("""[^a-z0-9]+"""), " ")
                .trim()
            if (collapsed.isBlank()) return null

            // Drop quality/generic suffix words such as "hd" or "tv" before joining.
            val words = collapsed
                .split(' ')
                .filter { it.isNotBlank() && it !in NAME_SUFFIX_TOKENS }
            // "BBC One HD" becomes "bbc one hd", the filter drops "hd", and the join gives
            // "bbcone".
            val joined = words.joinToString("")
            // If every word is a suffix token, as in "HD TV", the fallback gives "hdtv" instead of
            // null.
            return joined.ifBlank { collapsed.replace(" ", "") }.takeIf { it.isNotBlank() }
        }

        /**
         * Only whole words are matched, so "hdnews" keeps all its letters.
         */
        private val NAME_SUFFIX_TOKENS = setOf(
            "hd",
            "uhd",
            "fhd",
            "sd",
            "tv",
            "channel"
        )
    }
}
