/*
 * Stand-in for the quartz Grails plugin (not served): when the program has started, it finds the
 * program's job classes (names ending in Job, with static triggers) in the given packages, sets
 * on one instance of each the beans its properties name (its services), and schedules each of its
 * `simple` triggers (startDelay and repeatInterval in ms) on a real Quartz scheduler, which calls
 * the job's execute(). The scheduler stops with the program.
 */
package grails.plugins.quartz

import org.quartz.Job
import org.quartz.JobBuilder
import org.quartz.JobDataMap
import org.quartz.JobDetail
import org.quartz.JobExecutionContext
import org.quartz.Scheduler
import org.quartz.SimpleScheduleBuilder
import org.quartz.TriggerBuilder
import org.quartz.impl.StdSchedulerFactory
import org.springframework.context.ApplicationContext
import org.springframework.context.ApplicationContextAware
import org.springframework.context.SmartLifecycle
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider
import org.springframework.core.type.filter.RegexPatternTypeFilter

class QuartzJobScheduler implements SmartLifecycle, ApplicationContextAware {

	ApplicationContext applicationContext
	List<String> packages
	boolean autoStartup = true
	private Scheduler scheduler

	/** Calls execute() of the program's job held in the job data. */
	static class Run implements Job {
		void execute(JobExecutionContext context) {
			context.mergedJobDataMap.get('job').execute()
		}
	}

	void start() {
		scheduler = new StdSchedulerFactory().scheduler
		def scanner = new ClassPathScanningCandidateComponentProvider(false)
		scanner.addIncludeFilter(new RegexPatternTypeFilter(~/.*Job/))
		packages.collectMany { scanner.findCandidateComponents(it)*.beanClassName }.unique().each { String name ->
			Class jobClass = Class.forName(name, true, getClass().classLoader)
			if (!jobClass.metaClass.hasProperty(jobClass, 'triggers')) return
			def job = jobClass.newInstance()
			job.properties.keySet().findAll { applicationContext.containsBean(it) }.each { job[it] = applicationContext.getBean(it) }
			JobDetail detail = JobBuilder.newJob(Run).withIdentity(name, job.group).usingJobData(new JobDataMap([job: job])).build()
			Closure triggers = jobClass.triggers.clone()
			triggers.resolveStrategy = Closure.DELEGATE_FIRST
			triggers.delegate = new Expando(simple: { Map trigger ->
				scheduler.scheduleJob(detail, TriggerBuilder.newTrigger().withIdentity(trigger.name, job.group)
						.startAt(new Date(System.currentTimeMillis() + trigger.startDelay))
						.withSchedule(SimpleScheduleBuilder.simpleSchedule()
						.withIntervalInMilliseconds(trigger.repeatInterval).repeatForever()).build())
			})
			triggers()
		}
		scheduler.start()
	}

	void stop() {
		scheduler.shutdown()
		scheduler = null
	}

	void stop(Runnable callback) {
		stop()
		callback.run()
	}

	boolean isRunning() { scheduler != null }

	int getPhase() { Integer.MAX_VALUE }
}
